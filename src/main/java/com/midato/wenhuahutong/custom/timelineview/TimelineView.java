package com.midato.wenhuahutong.custom.timelineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Marker column of a timeline row: an indicator with a white centre, a line up to the previous row
 * and a line down to the next one, as the timeline type says. Subclasses give the marker's shape.
 */
public abstract class TimelineView extends View {

    /** Types: first row (line below), middle row (both lines), last row (line above); 4 is a lone row. */
    private static final int TYPE_START = 0;
    private static final int TYPE_MIDDLE = 1;
    private static final int TYPE_END = 3;

    /** Alignment 0 puts the marker next to the row's first text line, any other value centres it. */
    private static final int ALIGNMENT_TOP = 0;

    protected Bitmap internalBitmap;
    protected Bitmap internalBitmapCache;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint internalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int timelineType = TYPE_MIDDLE;
    private int timelineAlignment = 1;

    public TimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(Color.LTGRAY);
        internalPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
        linePaint.setStrokeWidth(density);
    }

    public void setTimelineType(int timelineType) {
        this.timelineType = timelineType;
        invalidate();
    }

    public void setTimelineAlignment(int timelineAlignment) {
        this.timelineAlignment = timelineAlignment;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth() / 2f, 5 * density);
        float centerX = getWidth() / 2f;
        float centerY = timelineAlignment == ALIGNMENT_TOP ? getPaddingTop() + 10 * density : getHeight() / 2f;
        if (timelineType == TYPE_MIDDLE || timelineType == TYPE_END) {
            canvas.drawLine(centerX, 0, centerX, centerY - radius, linePaint);
        }
        if (timelineType == TYPE_START || timelineType == TYPE_MIDDLE) {
            canvas.drawLine(centerX, centerY + radius, centerX, getHeight(), linePaint);
        }
        drawIndicator(canvas, indicatorPaint, centerX, centerY, radius);
        drawInternal(canvas, internalPaint, centerX, centerY, radius / 2);
        drawBitmap(canvas, centerX - radius, centerY - radius, Math.round(radius * 2));
    }

    protected abstract void drawIndicator(Canvas canvas, Paint paint, float centerX, float centerY, float radius);

    protected abstract void drawInternal(Canvas canvas, Paint paint, float centerX, float centerY, float radius);

    /**
     * Draws internalBitmap, when there is one, as a square of the given size.
     */
    protected abstract void drawBitmap(Canvas canvas, float startX, float startY, int size);
}
