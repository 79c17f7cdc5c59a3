/*
 * Timeline markers drawn as squares. drawIndicator and drawInternal both draw a square of
 * half-side currentState around the centre, and drawBitmap draws internalBitmap scaled to
 * currentState by currentState, building that copy once into internalBitmapCache.
 */
package com.midato.wenhuahutong.custom.timelineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SquareTimelineView extends TimelineView {

    /**
     * A single RectF is reused for every square, so the draw methods allocate nothing; it is
     * created in init, which is reached through the three-argument constructor that the others
     * chain to.
     */
    private RectF rectF;
    public SquareTimelineView(Context context) {
        this(context, null);
    }

    public SquareTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareTimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        rectF=new RectF();
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint mPaint, float centerX, float centerY, float currentState) {
        drawSquare(canvas,centerX,centerY,currentState,mPaint);
    }

    @Override
    protected void drawInternal(Canvas canvas, Paint mPaint, float centerX, float centerY, float currentState) {
        drawSquare(canvas,centerX,centerY,currentState,mPaint);
    }

    @Override
    protected void drawBitmap(Canvas canvas, float startX, float startY, int currentState) {
        if (internalBitmap != null) {
            if (internalBitmapCache == null) {
                internalBitmapCache = transform(internalBitmap, currentState);
            }
            if (internalBitmapCache != null) {
                canvas.drawBitmap(internalBitmapCache, startX, startY, null);
            }
        }
    }


    private void drawSquare(Canvas canvas, float centerX, float centerY, float radius, Paint mPaint){
        if(canvas!=null){
            // The side is twice the radius: centre (50, 50) with radius 10 gives left 40, top 40,
            // right 60, bottom 60.
            rectF.left=centerX-radius;
            rectF.top=centerY-radius;
            rectF.right=centerX+radius;
            rectF.bottom=centerY+radius;
            canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, mPaint);
        }
    }

    private Bitmap transform(Bitmap source, int size) {
        Bitmap transformed = null;
        if (source != null) {
            // Scales without filtering; createScaledBitmap may hand back the source itself, so the
            // check below keeps the returned bitmap from being recycled.
            transformed= Bitmap.createScaledBitmap(source, size, size, false);

            if (source != transformed) {
                source.recycle();
            }

            return transformed;
        }
        return null;
    }
}
