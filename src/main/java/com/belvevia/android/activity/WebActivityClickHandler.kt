package com.belvevia.android.activity

import android.view.View

internal class WebActivityClickHandler(private val activity: WebActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        // All click handling is left to ConfigHelper.
        activity.configHelper.handleClick()
    }
}
