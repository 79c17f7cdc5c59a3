/*
 * A GIF-capable image view that measures normally and then takes its measured width as its height
 * as well.
 */
package com.midato.wenhuahutong.custom.imageselect.view;

import android.content.Context;
import android.util.AttributeSet;

import com.midato.wenhuahutong.custom.MyGifImageView;

public class SquareImageView extends MyGifImageView {

    public SquareImageView(Context context) {
        super(context);
    }
    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured 240 x 90 becomes 240 x 240.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
