/*
 * Idle callback that starts the foreground service once, only below Android 12.
 */
package com.belvevia.android

import android.os.Build
import android.os.MessageQueue
import com.belvevia.android.service.ForegroundService
import com.bradaria.android.utils.log.AppLogger

class StartServiceIdleHandler(@JvmField val app: VmApplication) : MessageQueue.IdleHandler {
        override fun queueIdle(): Boolean {
            AppLogger.debug("addIdleHandler")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                ForegroundService.startForegroundSafely(app)
            }
            // Returning false removes the handler after this first idle pass.
            return false
        }
    }
