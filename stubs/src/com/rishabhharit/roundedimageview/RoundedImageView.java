// Stand-in for RoundedImageView (com.rishabhharit.roundedimageview): an image view clipped to rounded corners.
package com.rishabhharit.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Reads only app:cornerRadius and rounds all four corners by the same radius, while the library
 * also lets a layout choose which corners are rounded.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();
    private float mCornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius comes from app:cornerRadius when the layout sets it.
        int attr = context.getResources().getIdentifier("cornerRadius", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            mCornerRadius = a.getDimension(0, 0f);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCornerRadius > 0f) {
            mClipPath.reset();
            mClipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadius, mCornerRadius, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        }
        super.onDraw(canvas);
    }
}
