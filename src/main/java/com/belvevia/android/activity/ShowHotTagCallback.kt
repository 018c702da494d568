package com.belvevia.android.activity

import databinding.MaskedLayoutBinding
import guide.TagVisibilityCallback

/**
 * Marks the banner container with a tag while the tip is up; onDismiss clears it.
 */
class ShowHotTagCallback(val activity: HomeActivity) : TagVisibilityCallback {

    override fun onDismiss() {
        (activity.binding as MaskedLayoutBinding).bannerContainer.tag = null
    }

    fun showHotTag() {
        (activity.binding as MaskedLayoutBinding).bannerContainer.tag = true
        activity.adapter.guideIcon?.let { HomeActivity.showCloneTip(it, activity) }
    }
}
