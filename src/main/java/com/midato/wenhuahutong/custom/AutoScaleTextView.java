package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.midato.wenhuahutong.R;

/**
 * Text view that shrinks its text size so a single line fits the view width, never going below
 * minTextSize.
 */
public class AutoScaleTextView extends androidx.appcompat.widget.AppCompatTextView {
    // Minimum text size for this text view
    private float minTextSize;

    // Off screen paint for measuring the text width
    private Paint textPaint;

    private float preferredTextSize;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

		textPaint = new Paint();

        // Get the minimum text size from the attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
		// Attribute index 0 of the styleable. getDimension returns pixels, and the fallback is 10
		// px.
		minTextSize = a.getDimension(0, 10);
		a.recycle();
		// The starting text size is the upper bound of the search.
		preferredTextSize = getTextSize();
    }

    /**
     * Set the minimum text size to the given value
     * @param minTextSize The new minimum text size
     */
    public void setMinTextSize(float minTextSize) {
        // Takes effect at the next refit only.
        this.minTextSize = minTextSize;
    }

    /**
     * Resize the text size with respect to this view's width
     * @param widthLimit Available width for the text.
     */
    private void refitText(String text, int widthLimit) {
        if (widthLimit <= 0 || TextUtils.isEmpty(text)) {
            return;
        }

        final int targetWidth = widthLimit - getPaddingLeft() - getPaddingRight();
        textPaint.set(getPaint());

        // Binary search that stops once the bounds are within 0.5 px. For example, bounds 40 and
        // 10 try 25. If 25 fits, the lower bound becomes 25 and the next try is 32.5. Local copies
        // of the bounds are narrowed, so every refit searches the full range between the two
        // fields.
        float hi = preferredTextSize;
        float lo = minTextSize;
        while ((hi - lo) > 0.5f) {
            float size = (hi + lo)/2;
            textPaint.setTextSize(size);
            if (textPaint.measureText(text) >= targetWidth) {
                hi = size; // too big
            } else {
                lo = size; // too small
            }
        }
        // Use min size so that we don't overflow!
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // getWidth() is 0 before layout, so this does nothing until onSizeChanged supplies a
        // width.
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes matter. A height-only change keeps the current size.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

}
