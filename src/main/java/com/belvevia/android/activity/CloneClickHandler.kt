/*
 * Opens the clone screen when a home-screen view is clicked, then logs a home_clone_click
 * analytics event.
 */
package com.belvevia.android.activity

import android.content.Intent
import android.view.View
import analytics.Analytics

internal class CloneClickHandler(private val activity: HomeActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.startActivity(Intent(activity, CloneActivity::class.java))
        Analytics.getInstance().logEvent("home_clone_click")
    }
}
