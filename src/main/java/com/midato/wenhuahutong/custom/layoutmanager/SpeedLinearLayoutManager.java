/*
 * Linear layout manager whose smooth scroll to a position times every step as if it spanned at
 * most 500 pixels, so long jumps finish quickly. smoothScrollToPosition builds a
 * LinearSmoothScroller that asks this manager for the scroll direction and clamps the distance it
 * times against, then starts it.
 */
package com.midato.wenhuahutong.custom.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedLinearLayoutManager extends LinearLayoutManager{
    //控制滑动速度部分
    public SpeedLinearLayoutManager(Context context){
        super(context);
    }

    public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout){
        super(context,orientation,reverseLayout);
    }

    public SpeedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from this manager, so the scroller can
                // head for positions not yet laid out.
                return SpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // Only the timing distance is capped: a 2000 px scroll is timed like a 500 px one,
                // so it still travels the full way, just faster.
                int time=(dx>500?500:dx);
                return super.calculateTimeForScrolling(time);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
