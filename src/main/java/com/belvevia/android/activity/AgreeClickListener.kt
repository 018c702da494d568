package com.belvevia.android.activity

import android.view.View
import prefs.PrefsStore

/**
 * Agree on the agreement page: stores the consent that initViews reads, then shows the splash.
 */
class AgreeClickListener(private val launcher: LauncherActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        PrefsStore.putBoolean("agreement_consent", true)
        launcher.initViews()
    }
}
