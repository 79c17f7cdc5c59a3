/*
 * Watches a RecyclerView's scrolling and asks the subclass to load more items once a downward
 * scroll brings the last visible item near the end of the adapter. Each scroll event recomputes
 * the last visible position for the current layout manager and compares it with a threshold.
 * beginLoadMore then gates onLoadMore with an isLoading flag, which stays set until the subclass
 * calls resetLoadMore after its load finishes.
 */
package com.midato.wenhuahutong.custom;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.midato.wenhuahutong.utils.LogUtil;

/**
 * recyclerView scroll listener, notify loadMore when fling to special position
 *
 */
public abstract class OnRecyclerScrollListener extends RecyclerView.OnScrollListener {

    private final String TAG = getClass().getSimpleName();

    private static final long RESET_LOAD_MORE_TIMEOUT = 10000;

    private int mLastVisibleItemPosition;

    private boolean isLoading = false;

    private int mDy = 0;

    private long lastLoadMoreTime;

    private int[] mLastPositions;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // 当前页面最后一个可见的元素位置
        int loadMoreThreshold = 5;
        // GridLayoutManager extends LinearLayoutManager, so it has to be tested first or grids
        // would skip the span scaling. The threshold is five rows: with 3 spans and 60 items it
        // triggers once the last visible position reaches 45.
        if(layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = ((GridLayoutManager) layoutManager);
            mLastVisibleItemPosition = manager.findLastVisibleItemPosition();
            loadMoreThreshold *= manager.getSpanCount();
        } else if(layoutManager instanceof LinearLayoutManager) {
            mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if(layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = ((StaggeredGridLayoutManager) layoutManager);
            // The positions array is sized once by span count and reused on later scroll events.
            if(mLastPositions == null) {
                mLastPositions = new int[manager.getSpanCount()];
            }
            manager.findLastVisibleItemPositions(mLastPositions);
            mLastVisibleItemPosition = findMax(mLastPositions);
            loadMoreThreshold *= manager.getSpanCount();
        }

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();

        // Only downward scrolls (dy > 0) with at least one child laid out can trigger a load.
        if (mLastVisibleItemPosition >= totalItemCount - loadMoreThreshold && dy > 0 && visibleItemCount > 0) {
            beginLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    public void beginLoadMore() {
        // Repeated scroll events while a load is pending only log; without resetLoadMore no
        // further load starts.
        if(!isLoading) {
            isLoading = true;
            lastLoadMoreTime = System.currentTimeMillis();
            LogUtil.info(TAG, "----->start loading more");
            onLoadMore();
        } else {
            LogUtil.info(TAG, "----->is loading more");
        }
    }

    public void resetLoadMore(){
        isLoading = false;
    }

    public abstract void onLoadMore();


    public boolean isLoading() {
        return isLoading;
    }

    private int findMax(int[] lastPositions) {
        // Needs a non-empty array; for example, last positions {7, 9, 8} give 9.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
