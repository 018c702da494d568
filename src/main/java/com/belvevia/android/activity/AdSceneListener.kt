/*
 * Fills the home screen's ad slots when the ad library reports a scene event: the home banner
 * scene targets the banner container, and every other scene targets the native ad container.
 */
package com.belvevia.android.activity

import callback.AdStateListener
import lib.android.ads.mgr.AdManager
import lib.android.ads.mgr.AdPolicy

class AdSceneListener(val homeActivity: HomeActivity) : AdStateListener {
    override fun onEvent(adScene: String) {
        if (adScene == "ad_scene_home_banner") {
            // a container tagged TRUE already shows an ad
            if (homeActivity.binding.bannerContainer.tag != true) {
                val adManager = AdManager.getInstance()
                if (AdPolicy.isAdAllowedForScene(adScene)) {
                    // Index 0 starts the recursive show from the first entry of the scene's
                    // priority list.
                    adManager.showBannerRecursive(homeActivity, AdManager.getPriorityList(adScene), adScene,0, homeActivity.binding.bannerContainer, ShowCloneTagCallback(homeActivity))
                }
            }
        } else
            if (homeActivity.binding.adContainer.tag != true) {
                val adManager = AdManager.getInstance()
                if (AdPolicy.isAdAllowedForScene(adScene)) {
                    // Unknown scene names also fall here, so they get a native ad.
                    adManager.showNativeRecursive(homeActivity, AdManager.getPriorityList(adScene), adScene,0, homeActivity.binding.adContainer, ShowHotTagCallback(homeActivity))
                }
            }
    }
}
