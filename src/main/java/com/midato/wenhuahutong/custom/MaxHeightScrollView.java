/*
 * A ScrollView that caps its own height. The cap comes in pixels from the maxHeight styleable
 * attribute, or falls back to 200 dp, and every measure pass replaces the parent's height spec
 * with an AT_MOST spec of that cap. As a result, the view wraps shorter content and scrolls
 * content that is taller.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;

import com.midato.wenhuahutong.R;

/**
 * 自定义最大高度的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    private static final int DEFAULT_MAX_HEIGHT = 200;
    private int mMaxHeightPix;
    public MaxHeightScrollView(Context context) {
        super(context);
        mMaxHeightPix = dpToPx(getResources(), DEFAULT_MAX_HEIGHT);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView,defStyleAttr, 0);
        // -1 marks an absent attribute, and any negative result falls back to the default
        // converted to pixels.
        mMaxHeightPix = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, -1);
        if (mMaxHeightPix < 0) {
            int mDefaultMaxHeightPix = dpToPx(getResources(), DEFAULT_MAX_HEIGHT);
            mMaxHeightPix = mDefaultMaxHeightPix;
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        // The incoming height spec is discarded, so even an EXACTLY or larger limit from the
        // parent yields a height of at most mMaxHeightPix.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeightPix,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    //转换dp 为 px
    private int dpToPx(Resources resources, int dp) {
        // applyDimension returns a float that the cast truncates; for example, 200 dp at density
        // 1.5 gives 300 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
