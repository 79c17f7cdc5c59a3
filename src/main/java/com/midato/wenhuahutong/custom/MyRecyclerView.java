/*
 * A RecyclerView tuned for nesting. Vertical scrolling can be switched off, an enclosing ViewPager
 * can be stopped from intercepting its touches, and interception of a drag starts only once the
 * tracked pointer moves past the touch slop along an axis the layout manager can scroll. The touch
 * position and pointer id captured on down events are state that later move events read.
 * setScrollingTouchSlop keeps mTouchSlop in step with the slop chosen in the base class.
 */
package com.midato.wenhuahutong.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * 重写RecyclerView，解决RecyclerView嵌套问题，滑动冲突问题
 */
public class MyRecyclerView extends RecyclerView {
    /**
     * When false, onInterceptTouchEvent never intercepts and computeVerticalScrollRange reports 0.
     */
    private boolean mVerticalScrollEnabled = true;

    /**
     * Sentinel meaning no pointer has been tracked yet; a move that cannot find the tracked
     * pointer is not intercepted.
     */
    private static final int INVALID_POINTER = -1;
    private int mInitialTouchX;
    private int mInitialTouchY;
    /**
     * The distance in pixels a move must exceed before a drag starts; it defaults to the scaled
     * system touch slop.
     */
    private int mTouchSlop;
    private int mScrollPointerId = INVALID_POINTER;

    //当其在ViewPager中，要防止RecyclerView在滑动到尽头，拦截滑动事件，页面不能跟随手指滑动
    private boolean mIsNeedStopViewPagerParentScroll = false;

    public MyRecyclerView(Context context) {
        this(context,null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void enableVerticalScroll(boolean enable) {
        mVerticalScrollEnabled = enable;
    }

    public void setNeedStopViewPagerParentScroll(boolean mIsNeedStopViewPagerParentScroll) {
        this.mIsNeedStopViewPagerParentScroll = mIsNeedStopViewPagerParentScroll;
    }

    private boolean isVerticalScrollEnabled() {
        return mVerticalScrollEnabled;
    }

    @Override
    public int computeVerticalScrollRange() {
        if (isVerticalScrollEnabled()) {
            return super.computeVerticalScrollRange();
        }
        // A range of 0 makes the view look vertically unscrollable to code that checks its scroll
        // range, such as scrollbars.
        return 0;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Mirrors the slop chosen in the base class; any other constant leaves mTouchSlop
        // unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mIsNeedStopViewPagerParentScroll) {
            // Walks up to the nearest ViewPager ancestor and, on every event, asks it not to
            // intercept, so the pager cannot take over a gesture this list is handling.
            ViewParent parent = this;
            do {
                parent = parent.getParent();
            }
            while (!(parent instanceof ViewPager));
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isVerticalScrollEnabled()) {
            return false;
        }

        // The masked action and the pointer index let multi-touch events be told apart from
        // single-finger ones.
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel; for example, 10.6 becomes 11.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A finger that goes down later takes over tracking, so slop is measured from
                // where that finger touched.
                mScrollPointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);
                // The tracked pointer is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }
                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                // Slop is checked only before dragging begins; once the list is dragging, the base
                // class decides.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // A horizontal start needs dx past slop and either dx at least as large as dy
                    // or vertical scrolling also possible; with slop 8, dx 12 and dy 20, this
                    // branch fires only if the manager also scrolls vertically.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Below the slop, the base class is not consulted for this move, so the event
                    // keeps going to the child under the finger.
                    return startScroll && super.onInterceptTouchEvent(event);
                }
                return super.onInterceptTouchEvent(event);
            }
            default:
                return super.onInterceptTouchEvent(event);
        }
    }
}
