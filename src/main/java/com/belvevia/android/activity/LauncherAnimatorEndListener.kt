package com.belvevia.android.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import lib.android.ads.mgr.AdManager

/**
 * End of the splash progress: a loaded splash interstitial shows first and the storage check runs
 * when it closes; without one the check runs at once.
 */
class LauncherAnimatorEndListener(private val launcher: LauncherActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (launcher.isAdShown && AdManager.getInstance()
                .showInsert(launcher, "ad_scene_home_insert") { launcher.checkPermissionAndGoHome() }
        ) {
            return
        }
        launcher.checkPermissionAndGoHome()
    }
}
