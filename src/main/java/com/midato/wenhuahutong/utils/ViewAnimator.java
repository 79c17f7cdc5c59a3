/*
 * Plays a one-shot pulse on a view, scaling it from 1.0 up to 1.3 and back to 1.0 on both axes; a
 * null view is ignored.
 */
package com.midato.wenhuahutong.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * android动画
 */

public class ViewAnimator {

    /**
     * 缩放
     *
     * @param tv
     */
    public static void startScaleAnimation(View tv) {
        if (tv == null) {
            return;
        }
        // With three evenly spaced keyframes over 300 ms and a linear interpolator, the view
        // reaches 1.3 at 150 ms and returns to normal size at 300 ms.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 1.3F, 1.0F);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 1.3F, 1.0F);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(tv, scaleXHolder, scaleYHolder);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.start();
    }
}
