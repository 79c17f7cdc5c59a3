/*
 * Adds an optional load-more footer to a delegate-driven list adapter. With a LoadMoreListener, a
 * footer delegate and a scroll listener are created. Scrolling to the end or tapping retry calls
 * tryLoadMore, which notifies the listener and switches the footer to loading. Callers answer with
 * showLoadError, onLoadFinished or resetLoading, which set both the footer's state and whether
 * further loads may start. Header and footer rows are made full-width in grid and staggered
 * layouts.
 */
package com.midato.wenhuahutong.base

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.LogUtil

/**
 * A load-more footer row goes after the items whenever the list is non-empty and a load-more listener is set.
 */
open class BaseLoadMoreDelegationAdapter(private val headerEnabled: Boolean, loadMoreListener: LoadMoreListener?) : ListDelegationAdapter<List<StoreItem?>?>() {
    companion object {
        private const val TAG = "BaseLoadMoreDelegationAdapter"
    }

    /**
     * Fixed view type under which the footer delegate is registered and later looked up by the
     * show and hide methods.
     */
    private val loadMoreViewType = 9999

    private var scrollListener: OnRecyclerScrollListener? = null
    private var loadMoreListener: LoadMoreListener? = null
    // true once loading has finished; blocks further load-more requests until reset
    private var loadFinished = false

    /**
     * Shorthand for an adapter without a full-width header row.
     */
    constructor(listener: LoadMoreListener?) : this(false, listener)

    private val loadMoreCallback: LoadMoreAdapterDelegate.RetryListener = object : LoadMoreAdapterDelegate.RetryListener {
        override fun onRetry() {
            tryLoadMore()
        }
    }

    /**
     * Without a listener nothing is registered: scrollListener stays null, no footer row is
     * counted, and the show methods find no footer delegate and do nothing.
     */
    init {
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener

            delegatesManager.addDelegate(loadMoreViewType, LoadMoreAdapterDelegate(loadMoreCallback))

            scrollListener = object : OnRecyclerScrollListener() {
                override fun onLoadMore() {
                    tryLoadMore()
                }
            }
        }
    }

    /**
     * For example, 10 items with a listener give 11 rows; the extra row at position 10 is the
     * footer, matching LoadMoreAdapterDelegate.isForViewType. An empty list gets no footer.
     */
    override fun getItemCount(): Int {
        var count = super.getItemCount()
        //顺便加一个
        if (count > 0 && loadMoreListener != null) {
            count++
        }
        return count
    }

    open fun attachDelegate(delegate: AdapterDelegate<List<StoreItem?>?>) {
        delegatesManager.addDelegate(delegate)
    }

    fun resetLoading() {
        loadFinished = false
        scrollListener?.resetLoadMore()
    }


    /**
     * Shared by the scroll callback and the footer's retry tap; after onLoadFinished both are
     * ignored until resetLoading.
     */
    private fun tryLoadMore() {
        if (!loadFinished) {
            LogUtil.info(TAG, "----->load more")
            loadMoreListener?.onLoadMore()
            showLoading()
        }
    }

    fun showLoading() {
        (delegatesManager.getDelegateForViewType(loadMoreViewType) as? LoadMoreAdapterDelegate)?.showLoadingState()
    }

    /**
     * Besides showing the error footer, calls resetLoadMore on the scroll listener, as
     * resetLoading does.
     */
    fun showLoadError() {
        (delegatesManager.getDelegateForViewType(loadMoreViewType) as? LoadMoreAdapterDelegate)?.showErrorState()
        scrollListener?.resetLoadMore()
    }

    fun onLoadFinished() {
        loadFinished = true
        LogUtil.info(TAG, "----->load finish")
        (delegatesManager.getDelegateForViewType(loadMoreViewType) as? LoadMoreAdapterDelegate)?.showFinishState()
    }

    fun hideLoadMore() {
        (delegatesManager.getDelegateForViewType(loadMoreViewType) as? LoadMoreAdapterDelegate)?.hideState()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        scrollListener?.let { recyclerView.addOnScrollListener(it) }

        val layoutManager = recyclerView.layoutManager
        // Header and footer take all spans so each fills a whole row; every other position uses
        // getItemSpanSize, which returns 1.
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (isHeaderPosition(position) || isFooterPosition(position)) layoutManager.spanCount else getItemSpanSize(layoutManager, position)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        val layoutParams = holder.itemView.layoutParams
        // Staggered grids have no span lookup, so full span is set on each view as it attaches.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = isHeaderPosition(holder.layoutPosition) || isFooterPosition(holder.layoutPosition)
        }
    }

    private fun isHeaderPosition(position: Int): Boolean {
        return headerEnabled && position == 0
    }

    private fun isFooterPosition(position: Int): Boolean {
        // The last row counts as the footer only when load-more is enabled; scrollListener is
        // non-null exactly then.
        return scrollListener != null && itemCount - 1 == position
    }

    fun getItemSpanSize(gridLayoutManager: GridLayoutManager, position: Int): Int {
        return 1
    }

    public interface LoadMoreListener {
        fun onLoadMore()
    }
}
