package com.belvevia.android.activity

import databinding.MaskedLayoutBinding
import guide.TagVisibilityCallback

/**
 * Marks the native ad container with a tag while the tip is up; onDismiss clears it.
 */
class ShowHotTagCallback(val activity: HomeActivity) : TagVisibilityCallback {

    override fun onDismiss() {
        (activity.binding as MaskedLayoutBinding).adContainer.tag = null
    }

    fun showHotTag() {
        (activity.binding as MaskedLayoutBinding).adContainer.tag = true
        activity.adapter.iconView?.let { HomeActivity.showCloneTip(it, activity) }
    }
}
