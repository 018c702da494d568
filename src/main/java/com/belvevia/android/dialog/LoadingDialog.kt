/*
 * Shows a spinning loading icon in a dialog styled with loadingDialogStyle, which the user may
 * cancel or close by tapping outside. onDialogReady adds the rotation to animationSet, and show
 * starts that set after super.show, tinting the icon white each time.
 */
package com.belvevia.android.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.belvevia.android.R
import com.belvevia.android.base.BaseBindingDialog
import databinding.LoadingDialogBinding

class LoadingDialog(private val context: Context) :
    BaseBindingDialog<LoadingDialogBinding>(context, theme = R.style.loadingDialogStyle) {

    /**
     * Created with shareInterpolator true, so the rotation uses the set's LinearInterpolator and
     * turns at a steady speed.
     */
    private val animationSet = AnimationSet(true)

    override fun createBinding(): LoadingDialogBinding {
        return LoadingDialogBinding.inflate(layoutInflater)
    }

    override fun onDialogReady() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Turns from 0 to 359 degrees about the image centre (0.5 of its own width and height),
        // taking 1200 ms per pass and repeating forever. Ending one degree short means the last
        // frame and the restart at 0 are not the same angle.
        val rotateAnimation = RotateAnimation(
            0.0f, 359.0f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            repeatCount = Animation.INFINITE
            startOffset = 0
            duration = 1200
        }
        animationSet.interpolator = LinearInterpolator()
        animationSet.addAnimation(rotateAnimation)
    }

    override fun show() {
        super.show()
        // Applied on every show, after super.show.
        binding.ivLoading.imageTintList = ColorStateList.valueOf(context.getColor(R.color.white))
        binding.ivLoading.startAnimation(animationSet)
    }


}
