/*
 * SwipeRefreshLayout that stops intercepting a gesture once it moves sideways beyond the touch
 * slop, which leaves horizontal swipes to its children.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class InsensitiveSwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;
    private float mPrevX;
    private boolean mDeclined;

    public InsensitiveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = e.getX();
                // Each new gesture resets the decision and the starting x.
                mDeclined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(e.getX() - mPrevX);
                // Once made, the decision holds for the rest of the gesture. For example, with an
                // 8 px slop, a move from x=100 to x=110 declines.
                if (mDeclined || distance > mTouchSlop) {
                    mDeclined = true;
                    return false;
                }
        }

        return super.onInterceptTouchEvent(e);
    }
}
