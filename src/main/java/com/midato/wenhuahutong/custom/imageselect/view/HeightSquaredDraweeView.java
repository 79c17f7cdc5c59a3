/*
 * Lets the parent GIF image view measure first, then replaces the width with the measured height.
 */
package com.midato.wenhuahutong.custom.imageselect.view;

import android.content.Context;
import android.util.AttributeSet;

import com.midato.wenhuahutong.custom.MyGifImageView;

/**
 * 宽度等于测量高度的正方形 imageView.
 */
public class HeightSquaredDraweeView extends MyGifImageView {

    public HeightSquaredDraweeView(Context context) {
        super(context);
    }

    public HeightSquaredDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured 200 x 150 becomes 150 x 150.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());

    }
}
