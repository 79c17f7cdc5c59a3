/*
 * Pages a RecyclerView one item at a time with a PagerSnapHelper and reports paging events to an
 * OnViewPagerListener. Attaching to a window wires up the snap helper and a child attach listener.
 * The scroll overrides store the last scroll delta in drift, which the detach callback turns into
 * a direction flag. When scrolling goes idle, the snapped view's adapter position is reported,
 * with a flag for the last item.
 */
package com.midato.wenhuahutong.custom.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that pages one full-size item at a time, like a ViewPager, and reports the
 * first layout, the page settled on and the pages scrolled away.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    /** Direction of the last scroll: at least 0 when moving to the next page. */
    private int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a repeated attach from registering the listener twice,
        // which would double every callback.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // The snap helper picks the child nearest its snap point; with no children it returns
            // null and nothing is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null && onViewPagerListener != null) {
                int position = getPosition(snapView);
                // The flag marks the last adapter item: with 5 items, position 4 passes true.
                onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign is used later: a positive or zero delta counts as moving to the next page.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires whenever a child attaches while the layout holds exactly one child, as on the
            // first layout.
            if (onViewPagerListener != null && getChildCount() == 1) {
                onViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (onViewPagerListener != null) {
                // The position comes from the RecyclerView saved in onAttachedToWindow, and is
                // RecyclerView.NO_POSITION if the view no longer maps to an adapter item.
                onViewPagerListener.onPageRelease(drift >= 0, recyclerView.getChildAdapterPosition(view));
            }
        }
    };
}
