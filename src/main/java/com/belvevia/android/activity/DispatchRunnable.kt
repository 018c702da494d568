/*
 * Runs one of two actions chosen by kind: 0 finishes the receiver's activity, and any other value
 * redraws the launcher's progress bar.
 */
package com.belvevia.android.activity

class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as WhatsAppBannedTipsActivity.HomeWatcherReceiver).activity.finish()
            else -> (target as LauncherActivity).binding.progressBar.invalidate()
        }
    }
}
