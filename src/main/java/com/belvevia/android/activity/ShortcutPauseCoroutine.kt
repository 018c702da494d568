/*
 * Waits 100 ms, then finishes the activity, except when it is resumed, not isMainVa, and
 * mainProcess is true; in that case it only clears that flag.
 */
package com.belvevia.android.activity

import com.belvevia.android.VmApplication
import kotlinx.coroutines.delay

suspend fun ShortcutHandleActivity.finishIfPaused() {
    delay(100)
    if (resumed) {
        if (!isMainVa && VmApplication.getInstance().mainProcess == true) {
            VmApplication.getInstance().mainProcess = false
            return
        }
    }
    finish()
}
