// Stand-in for HappyBubble's BubbleDialog (com.xujiaji.happybubble): a dialog drawn as a bubble pointing at a view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BubbleDialog extends Dialog {
    /**
     * Only TOP and BOTTOM exist here; the library's Position also has LEFT and RIGHT.
     */
    public enum Position {
        TOP, BOTTOM
    }

    private final BubbleLayout mBubble;
    private View mClickedView;
    private Position mPosition = Position.TOP;

    public BubbleDialog(Context context) {
        super(context, android.R.style.Theme_Panel);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBubble = new BubbleLayout(context);
        setContentView(mBubble);
        setCanceledOnTouchOutside(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setDimAmount(0.4f);
    }

    public BubbleDialog setBubbleContentView(View view) {
        mBubble.removeAllViews();
        mBubble.addView(view);
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        mPosition = position;
        return this;
    }

    /** Drops the dimmed backdrop, so only the bubble shows. */
    public BubbleDialog setTransParentBackground() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    @Override
    public void show() {
        if (mClickedView != null) {
            int[] location = new int[2];
            mClickedView.getLocationOnScreen(location);
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            mBubble.setArrow(mPosition, 0);
            mBubble.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int width = mBubble.getMeasuredWidth();
            int centerX = location[0] + mClickedView.getWidth() / 2;
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.x = Math.max(0, Math.min(centerX - width / 2, screenWidth - width));
            lp.y = mPosition == Position.TOP ? location[1] - mBubble.getMeasuredHeight()
                    : location[1] + mClickedView.getHeight();
            getWindow().setAttributes(lp);
            mBubble.setArrow(mPosition, centerX - lp.x);
        }
        super.show();
    }

    private static class BubbleLayout extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mArrowSize;
        private final int mRadius;
        private Position mPosition = Position.TOP;
        private float mArrowX;

        BubbleLayout(Context context) {
            super(context);
            setWillNotDraw(false);
            float density = context.getResources().getDisplayMetrics().density;
            mArrowSize = (int) (8 * density);
            mRadius = (int) (6 * density);
            mPaint.setColor(Color.WHITE);
        }

        void setArrow(Position position, float arrowX) {
            mPosition = position;
            mArrowX = arrowX;
            setPadding(mRadius, mRadius + (position == Position.BOTTOM ? mArrowSize : 0),
                    mRadius, mRadius + (position == Position.TOP ? mArrowSize : 0));
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float top = mPosition == Position.BOTTOM ? mArrowSize : 0;
            float bottom = getHeight() - (mPosition == Position.TOP ? mArrowSize : 0);
            float x = Math.max(mRadius + mArrowSize, Math.min(mArrowX, getWidth() - mRadius - mArrowSize));
            mPath.reset();
            mPath.addRoundRect(new RectF(0, top, getWidth(), bottom), mRadius, mRadius, Path.Direction.CW);
            float edge = mPosition == Position.TOP ? bottom : top;
            mPath.moveTo(x - mArrowSize, edge);
            mPath.lineTo(x, mPosition == Position.TOP ? bottom + mArrowSize : 0);
            mPath.lineTo(x + mArrowSize, edge);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
