/*
 * Copies each animated int onto the launcher's progress bar; once an ad is shown and over 1500 ms
 * have passed since startTime, it shortens the animator to 500 ms.
 */
package com.belvevia.android.activity

import android.animation.ValueAnimator

class LauncherProgressListener(private val launcher: LauncherActivity) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        launcher.binding.progressBar.progress = value
        if (launcher.isAdShown && (System.currentTimeMillis() - launcher.startTime) > 1500) {
            launcher.progressAnimator?.duration = 500
        }
    }
}
