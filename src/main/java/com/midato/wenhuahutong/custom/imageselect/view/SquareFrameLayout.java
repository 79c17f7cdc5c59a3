/*
 * Measures the frame's children as usual, then forces the frame's height to equal its measured
 * width, giving a square.
 */
package com.midato.wenhuahutong.custom.imageselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured 300 x 120 becomes 300 x 300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
