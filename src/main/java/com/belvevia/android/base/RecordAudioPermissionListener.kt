/*
 * Watches the record-audio app-op for a page; when it becomes allowed, it starts the foreground
 * service again and logs the grant.
 */
package com.belvevia.android.base

import android.app.AppOpsManager
import android.os.Process
import com.bradaria.android.utils.log.AppLogger
import com.belvevia.android.service.ForegroundService

class RecordAudioPermissionListener (val manager: AppOpsManager, val activity: BaseActivity<*,*>): AppOpsManager.OnOpChangedListener {

    override fun onOpChanged(op: String?, packageName: String?) {
        if ("android:record_audio" == op) {
            // Checks the op for this process's uid and the reported package; a change to any other
            // mode, such as a revocation, is ignored.
            val granted = manager.checkOpNoThrow(
                "android:record_audio",
                Process.myUid(),
                packageName!!
            ) == AppOpsManager.MODE_ALLOWED

            if (granted) {
                ForegroundService.startForegroundSafely(activity)
                AppLogger.debugWithArgs(activity.tag, "RECORD_AUDIO permission granted")
            }
        }
    }
}
