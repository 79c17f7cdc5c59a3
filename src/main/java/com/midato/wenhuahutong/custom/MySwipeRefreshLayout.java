/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the gesture turns out to be mainly
 * horizontal, so horizontal swipes reach child views instead of starting a pull-to-refresh.
 * mDeclined holds that decision from the first qualifying move until the next down, up or cancel.
 * Every other case falls through to the base class's interception logic.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 解决下拉刷新和ViewPager冲突的问题
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private static final String TAG = "MySwipeRefreshLayout";

    private float mPrevX;
    private float mPrevY;
    private boolean mDeclined; // 根据情况拦截事件
    private int mTouchSlop;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This is the reference point for the whole gesture: later moves are measured from
                // the down position, not from the previous move.
                mPrevX = ev.getX();
                mPrevY = ev.getY();
                mDeclined = false;
                break;
            case MotionEvent.ACTION_UP:
                mDeclined = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDeclined = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once declined, the remaining moves of the gesture are left to the children
                // without checking again.
                if (mDeclined) {
                    return false;
                }

                float eventX = ev.getX();
                float eventY = ev.getY();
                float xDiff = Math.abs(eventX - mPrevX);
                float yDiff = Math.abs(eventY - mPrevY);

                // 水平移动超过mTouchSlop且大于垂直移动时视为水平滑动，不拦截
                if (xDiff > mTouchSlop && xDiff > yDiff) {
                    // For example, with slop 8, xDiff 15 and yDiff 5 the gesture is declined,
                    // while xDiff 15 and yDiff 20 is not, because that drag is mainly vertical.
                    mDeclined = true;
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
