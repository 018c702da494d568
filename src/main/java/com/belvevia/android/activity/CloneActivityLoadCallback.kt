package com.belvevia.android.activity

/**
 * VmApplication.pending while CloneActivity waits for the clone list: the loader calls it from its
 * IO thread, so the list is shown on the main thread, where the loading dialog goes away.
 */
internal class CloneActivityLoadCallback(private val activity: CloneActivity) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        activity.runOnUiThread {
            activity.loadingDialog?.dismiss()
            activity.setupAdapters()
        }
    }
}
