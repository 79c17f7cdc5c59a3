/*
 * A plain AppCompat image view whose height is set to its measured width after normal measuring.
 */
package com.midato.wenhuahutong.custom.imageselect.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquaredImageView extends AppCompatImageView {

    public SquaredImageView(Context context) {
        super(context);
    }
    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured 180 x 60 becomes 180 x 180.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
