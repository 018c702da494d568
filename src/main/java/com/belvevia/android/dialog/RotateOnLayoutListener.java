/*
 * After the first layout pass, starts an endless spin on the clone dialog's loading view, then
 * removes itself so the animation starts only once.
 */
package com.belvevia.android.dialog;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public final class RotateOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CloneDialog target;

    public RotateOnLayoutListener(CloneDialog target) {this.target = target;}

    @Override
    public final void onGlobalLayout() {
        // The pivot is at half the view's own width and height, its center, and one full turn
        // takes 1.6 seconds at constant speed.
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1600);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        target.getBinding().loadingView.startAnimation(rotate);
        target.getBinding().getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
