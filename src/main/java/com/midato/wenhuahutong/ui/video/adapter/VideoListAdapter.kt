/*
 * Load-more list adapter for video items: it registers one VideoListAdapterDelegate and
 * CommonEmptyAdapterDelegate as the fallback, then hands the data to setItems.
 */
package com.midato.wenhuahutong.ui.video.adapter

import android.content.Context

import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.model.SimpleVideoInfo
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem

class VideoListAdapter : BaseLoadMoreDelegationAdapter {

    /**
     * Shorthand that keeps the long-press context menu off.
     */
    constructor(
        context: Context,
        dataList: List<SimpleVideoInfo>,
        loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener
    ) : this(context, dataList, false, loadMoreListener) {
    }

    constructor(
        context: Context,
        dataList: List<SimpleVideoInfo>,
        contextMenuEnabled: Boolean,
        loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener
    ) : super(loadMoreListener) {
        //在这里添加委托
        val adapterDelegate = VideoListAdapterDelegate<StoreItem>(context)
        // Must be set before any holder is created, because the delegate copies it into each
        // holder at creation.
        adapterDelegate.isContextMenuEnabled = contextMenuEnabled
        delegatesManager.addDelegate(adapterDelegate)
        // Items the video delegate rejects, such as a HomeRecommendInfo without videoInfo, are
        // drawn by this fallback.
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        //设置数据
        setItems(dataList)
    }

    /**
     * The id is the position, so an item's id changes when items are inserted or removed before
     * it.
     */
    override fun getItemId(pos: Int): Long {
        return pos.toLong()
    }
}
