package com.belvevia.android.activity

import guide.TagVisibilityCallback

/**
 * Marks the native ad container with a tag while the tip is up; onDismiss clears it.
 */
class ShowHotTagCallback(val activity: HomeActivity) : TagVisibilityCallback {

    override fun onDismiss() {
        activity.binding.adContainer.tag = null
    }

    fun showHotTag() {
        activity.binding.adContainer.tag = true
        activity.adapter.iconView?.let { HomeActivity.showCloneTip(it, activity) }
    }
}
