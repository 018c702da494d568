package com.belvevia.android.activity

import ads.AdSceneCallback
import lib.android.ads.mgr.AdManager
import lib.android.ads.mgr.AdPolicy
import lib.android.ads.mgr.BaseAdManager

class AdSceneListener(val homeActivity: HomeActivity) : AdSceneCallback {
    override fun onAdScene(adScene: String) {
        // Only the home banner scene goes to bannerContainer; every other scene is shown as a
        // native ad in adContainer.
        if (adScene == "ad_scene_home_banner") {
            // a container tagged TRUE already shows an ad
            if (homeActivity.getBinding().bannerContainer.tag != true) {
                val adManager = BaseAdManager.getInstance()
                if (AdPolicy.isSceneEnabled(adScene)) {
                    // The ad search starts at index 0 of the scene's priority list.
                    adManager.showBannerRecursive(homeActivity, AdManager.getPriorityList2(adScene), adScene,0, homeActivity.getBinding().bannerContainer, ShowCloneTagCallback(homeActivity))
                }
            }
        } else
            if (homeActivity.getBinding().adContainer.tag != true) {
                val adManager = BaseAdManager.getInstance()
                if (AdPolicy.isSceneEnabled(adScene)) {
                    adManager.showNativeRecursive(homeActivity, AdManager.getPriorityList2(adScene), adScene,0, homeActivity.getBinding().adContainer, ShowHotTagCallback(homeActivity))
                }
            }
    }
}
