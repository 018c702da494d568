package com.belvevia.android.activity

import databinding.MaskedLayoutBinding
import guide.TagVisibilityCallback

/**
 * Marks the ad container with a tag while the clone tip is up; onDismiss clears it.
 */
class ShowCloneTagCallback(val activity: HomeActivity) : TagVisibilityCallback {

    override fun onDismiss() {
        (activity.binding as MaskedLayoutBinding).adContainer.tag = null
    }

    fun showCloneTag() {
        (activity.binding as MaskedLayoutBinding).adContainer.tag = true
        activity.adapter.guideIcon?.let { HomeActivity.showCloneTip(it, activity) }
    }
}
