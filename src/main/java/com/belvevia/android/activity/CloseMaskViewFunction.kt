/*
 * Handles closing the first-launch mask: it records a click event, clears the is_first_launch flag
 * and hides the mask view.
 */
package com.belvevia.android.activity

import android.view.View
import analytics.Analytics
import prefs.PrefsStore

internal class CloseMaskViewFunction(private val receiver: HomeActivity) {
    operator fun invoke() {
        receiver.invokeClose()
    }

    fun HomeActivity.invokeClose() {
        Analytics.getInstance().track("web_clone_dialog_click")
        PrefsStore.putBoolean("is_first_launch", false)
        binding.maskView.visibility = View.GONE
    }
}
