package com.belvevia.android.activity

import guide.TagVisibilityCallback

/**
 * Marks the banner container with a tag while the clone tip is up; onDismiss clears it.
 */
class ShowCloneTagCallback(val activity: HomeActivity) : TagVisibilityCallback {

    override fun onDismiss() {
        activity.binding.bannerContainer.tag = null
    }

    fun showCloneTag() {
        activity.binding.bannerContainer.tag = true
        activity.adapter.iconView?.let { HomeActivity.showCloneTip(it, activity) }
    }
}
