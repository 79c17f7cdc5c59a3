/*
 * TextView that draws its text struck through, with anti-aliasing.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CenterLineTextView extends androidx.appcompat.widget.AppCompatTextView {

    public CenterLineTextView(Context context) {
        super(context);
    }

    public CenterLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFlags replaces the paint's flags with exactly these two. Only the constructors that
        // take attributes reach this line.
        getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

}
