/*
 * Timeline markers drawn as circles. drawIndicator and drawInternal both draw a circle of radius
 * currentState around the given centre with the caller's paint, and drawBitmap draws
 * internalBitmap rounded to a currentState-by-currentState square. The rounded copy is built once
 * and kept in internalBitmapCache, which later draws reuse.
 */
package com.midato.wenhuahutong.custom.timelineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public class RoundTimelineView extends TimelineView {

    public RoundTimelineView(Context context) {
        this(context, null);
    }

    public RoundTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint mPaint, float centerX, float centerY, float currentState) {
        drawCircle(canvas, centerX, centerY, currentState, mPaint);
    }

    @Override
    protected void drawInternal(Canvas canvas, Paint mPaint, float centerX, float centerY, float currentState) {
        drawCircle(canvas, centerX, centerY, currentState, mPaint);
    }

    @Override
    protected void drawBitmap(Canvas canvas, float startX, float startY, int currentState) {
        // transform runs only while the cache is null, because it recycles internalBitmap and a
        // recycled bitmap cannot be drawn again.
        if (internalBitmap != null) {
            if (internalBitmapCache == null) {
                internalBitmapCache = transform(internalBitmap, currentState);
            }
            if (internalBitmapCache != null) {
                canvas.drawBitmap(internalBitmapCache, startX, startY, null);
            }
        }
    }

    private void drawCircle(Canvas canvas, float centerX, float centerY, float radius, Paint mPaint) {
        if (canvas != null) {
            canvas.drawCircle(centerX, centerY, radius, mPaint);
        }
    }

    private Bitmap transform(Bitmap source, int size) {
        Bitmap transformed = null;
        if (source != null) {
            RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), source);
            // The corner radius is a fixed 100 px; for a size of 200 it is half the side, so the
            // result is a full circle.
            bitmapDrawable.setCornerRadius(100);

            // Falls back to ARGB_8888 when the source reports no config, since createBitmap needs
            // one.
            Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
            transformed = Bitmap.createBitmap(size, size, config);

            Canvas canvas = new Canvas(transformed);
            bitmapDrawable.setAntiAlias(true);
            bitmapDrawable.setBounds(0, 0, size, size);
            bitmapDrawable.draw(canvas);

            if (source != transformed) {
                source.recycle();
            }

            return transformed;
        }
        return null;
    }
}
