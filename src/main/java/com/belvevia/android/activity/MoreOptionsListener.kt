/*
 * Routes the items of the home screen's settings popup. Each handler logs a more_options_click
 * event with its action name, then opens feedback, the Telegram link from remote config, or the
 * terms or privacy page in WebActivity.
 */
package com.belvevia.android.activity

import agreement.RemoteConfigHelper
import agreement.RemoteConfigManager
import android.content.Intent
import analytics.Analytics
import com.belvevia.android.R
import com.belvevia.android.dialog.SettingsPopup

class MoreOptionsListener(val activity: HomeActivity) : SettingsPopup.Listener {
    override fun onFeedback() {
        Analytics.getInstance().trackParam("more_options_click", "action", "feedback")
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }

    override fun onTelegram() {
        Analytics.getInstance().trackParam("more_options_click", "action", "telegram")
        // The Telegram address is read from remote config on each tap, so the current remote value
        // is the one opened.
        RemoteConfigHelper.openTg(activity, RemoteConfigManager.getString("telegram_url"))
    }

    override fun onTerms() {
        Analytics.getInstance().trackParam("more_options_click", "action", "service")
        val link = "http://apphost.example/html/servicePolicy/en.html"
        WebActivity.start(activity, link, activity.context!!.getString(R.string.terms_of_service), false)
    }

    override fun onPrivacyPolicy() {
        Analytics.getInstance().trackParam("more_options_click", "action", "privacy")
        val link = "http://apphost.example/html/privacy/en.html"
        WebActivity.start(activity, link, activity.context!!.getString(R.string.privacy_policy), false)
    }
}
