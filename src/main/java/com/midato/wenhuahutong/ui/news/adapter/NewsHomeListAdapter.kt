/*
 * Builds the home news feed adapter from a header delegate plus normal and big news delegates left
 * at their defaults: bigOnly true, compact true, no keyword and showCover false. Items that none
 * of them accept fall to the empty fallback delegate.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter.LoadMoreListener
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * description: 首页新闻分页列表adapter
 */
open class NewsHomeListAdapter(context: Context, dataList: List<StoreItem>, loadMoreListener: LoadMoreListener) : BaseLoadMoreDelegationAdapter(loadMoreListener) {

    init {
        delegatesManager.addDelegate(NewsListAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(BigNewsListAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(HeaderNewsHomeAdapterDelegate(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        this.setItems(dataList)
    }

    /**
     * The id is the position, so it follows the slot rather than the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
