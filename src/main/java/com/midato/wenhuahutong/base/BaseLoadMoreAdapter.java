/*
 * Adds scroll-triggered paging to BaseAdapter. When a LoadMoreListener is given, an
 * OnRecyclerScrollListener is attached to the RecyclerView, and its onLoadMore calls startLoad,
 * which asks the listener for the next page and shows the loading footer. The footer inflated from
 * footer_load_more holds loading, error and finish views, and the show methods switch which one is
 * visible; tapping the error view retries. mLoadingFinish blocks further loads until resetLoadMore
 * or enableLoadMore(true) clears it. Callers report each page's outcome with showLoadError or
 * showLoadFinish.
 */
package com.midato.wenhuahutong.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T, BVH extends BaseAdapter.BaseViewHolder> extends BaseAdapter<T, BVH> {

    private LoadMoreListener mLoadMoreListener;
    private OnRecyclerScrollListener mScrollListener;
    private View mLoadFooterView;
    private View mLoadingView;
    private View mLoadErrorView;
    private View mLoadFinishView;
    /**
     * Once true, startLoad ignores both scroll triggers and error-view taps.
     */
    private boolean mLoadingFinish; //all results displayed
    /**
     * True only when no custom footer view was passed and hasFooter is true; it decides whether
     * onAttachedToRecyclerView builds the load footer.
     */
    private boolean mIsNeedShowFooter;

    public BaseLoadMoreAdapter(Context context,
                               List<T> data, LoadMoreListener mLoadMoreListener) {
        this(context, data, mLoadMoreListener, true);
    }

    public BaseLoadMoreAdapter(Context context,
                               List<T> data, LoadMoreListener mLoadMoreListener, boolean hasFooter) {
        this(context, data, null, mLoadMoreListener, hasFooter);
    }

    public BaseLoadMoreAdapter(Context context,
                               List<T> data, View headerView, LoadMoreListener mLoadMoreListener) {
        this(context, data, headerView, mLoadMoreListener, true);
    }

    public BaseLoadMoreAdapter(Context context,
                               List<T> data, View headerView, LoadMoreListener mLoadMoreListener,
                               boolean hasFooter) {
        this(context, data, headerView, null, mLoadMoreListener, hasFooter);
    }

    public BaseLoadMoreAdapter(Context context,
                               List<T> data, View headerView, View footerView,
                               LoadMoreListener mLoadMoreListener, boolean hasFooter) {
        super(context, data, headerView, footerView);
        // The listener and the scroll listener are set together; with a null listener there is no
        // scroll listener, so scrolling never triggers a load.
        if (mLoadMoreListener != null) {
            this.mLoadMoreListener = mLoadMoreListener;
            mScrollListener = new OnRecyclerScrollListener() {
                @Override
                public void onLoadMore() {
                    startLoad();
                }
            };
        }
        // A caller-supplied footer takes precedence and hasFooter is ignored.
        if (footerView != null) {
            this.mIsNeedShowFooter = false;
        } else {
            mIsNeedShowFooter = hasFooter;
        }
    }

    /**
     * Clears both this adapter's finish flag and the scroll listener's own load state, for example
     * before reloading the first page.
     */
    public void resetLoadMore() {
        mLoadingFinish = false;
        if (mScrollListener != null) {
            mScrollListener.resetLoadMore();
        }
    }

    public void manualLoad() {
        if (mScrollListener != null) {
            // Asks the scroll listener to begin a load without waiting for a scroll.
            mScrollListener.beginLoadMore();
        }
    }

    private void startLoad() {
        // Guard shared by scroll triggers and retry taps.
        if (!mLoadingFinish) {
            //notify load
            mLoadMoreListener.onLoadMore();
            showLoadMore();
        }
    }

    public void showLoadMore() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mLoadErrorView != null) {
            mLoadErrorView.setVisibility(View.INVISIBLE);
        }
        if (mLoadFinishView != null) {
            mLoadFinishView.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoadError() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.INVISIBLE);
        }
        if (mLoadErrorView != null) {
            mLoadErrorView.setVisibility(View.VISIBLE);
        }
        if (mLoadFinishView != null) {
            mLoadFinishView.setVisibility(View.INVISIBLE);
        }
        //reset the scroll listener's load state
        if (mScrollListener != null) {
            mScrollListener.resetLoadMore();
        }
    }

    public void enableLoadMore(boolean enable) {
        // Changes only the flag; the footer views keep their current visibility.
        mLoadingFinish = !enable;
    }

    public void showLoadFinish() {
        // After this, scroll events still reach startLoad but stop at its guard.
        mLoadingFinish = true;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.INVISIBLE);
        }
        if (mLoadErrorView != null) {
            mLoadErrorView.setVisibility(View.INVISIBLE);
        }
        if (mLoadFinishView != null) {
            mLoadFinishView.setVisibility(View.VISIBLE);
        }
    }

    //clear
    public void hideAll() {
        // Hides all three footer views and leaves the finish flag and scroll state unchanged.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.INVISIBLE);
        }
        if (mLoadErrorView != null) {
            mLoadErrorView.setVisibility(View.INVISIBLE);
        }
        if (mLoadFinishView != null) {
            mLoadFinishView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The footer views stay null until the adapter is attached, so show methods called earlier
     * only pass their null checks.
     */
    private void initFooter(RecyclerView parent) {
        mLoadFooterView = LayoutInflater.from(mContext).inflate(R.layout.footer_load_more, parent, false);
        mLoadingView = mLoadFooterView.findViewById(R.id.footer_load_more_loading);
        mLoadErrorView = mLoadFooterView.findViewById(R.id.footer_load_more_error);
        mLoadFinishView = mLoadFooterView.findViewById(R.id.footer_load_more_finish);
        // Retry goes through startLoad, so it is ignored once the list is marked finished.
        mLoadErrorView.setOnClickListener(v -> startLoad());
        setFooter(mLoadFooterView);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mLoadMoreListener != null) {
            // mScrollListener is non-null whenever mLoadMoreListener is, because the constructor
            // sets both together.
            recyclerView.addOnScrollListener(mScrollListener);
        }
        if (mIsNeedShowFooter) {
            // Each attach inflates a new footer and installs it with setFooter, so the view fields
            // always point at the latest footer.
            initFooter(recyclerView);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
