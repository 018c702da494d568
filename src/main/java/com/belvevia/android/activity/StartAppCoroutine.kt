/*
 * Records the clone launch, then opens the app on the main thread no sooner than 800 ms after
 * startTime.
 */
package com.belvevia.android.activity

import agreement.CloneRecords
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.abs

suspend fun ShortcutHandleActivity.startApp(startTime: Long) {
    CloneRecords.addRecord(userId, pkgName)
    withContext(Dispatchers.Main) {
        // If the start was 300 ms ago, the wait is 500 ms more.
        val interval = 800 - abs(System.currentTimeMillis() - startTime)
        if(interval > 0) {
            delay(interval)
        }
        openApp()
    }
}
