/*
 * Builds a paged news list adapter from one normal and one big news delegate, both configured the
 * same way, plus an empty fallback for any other item. Every public constructor funnels into the
 * private one, filling in defaults for keyword, compact, bigOnly and showCover.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter.LoadMoreListener
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * description: 新闻分页列表adapter
 */
open class CommonNewsListAdapter : BaseLoadMoreDelegationAdapter {

    private val listDelegate: NewsListAdapterDelegate<NewsInfo>
    private val bigDelegate: BigNewsListAdapterDelegate<NewsInfo>

    private constructor(
        context: Context,
        dataList: List<StoreItem>,
        keyword:String?,
        compact:Boolean,
        bigOnly: Boolean,
        showCover: Boolean,
        loadMoreListener: LoadMoreListener?
    ) : super(loadMoreListener) {
        listDelegate = NewsListAdapterDelegate(context)
        bigDelegate = BigNewsListAdapterDelegate(context)
        // Both delegates get the same bigOnly value so their accept rules split news items with no
        // overlap and no gaps. The options are set before registration because they are read when
        // holders are inflated.
        listDelegate.setCompact(compact)
        listDelegate.setBigOnly(bigOnly)
        listDelegate.setKeyword(keyword)
        listDelegate.setShowCover(showCover)
        bigDelegate.setCompact(compact)
        bigDelegate.setBigOnly(bigOnly)
        bigDelegate.setKeyword(keyword)
        bigDelegate.setShowCover(showCover)

        delegatesManager.addDelegate(listDelegate)
        delegatesManager.addDelegate(bigDelegate)
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        this.setItems(dataList)
    }

    /**
     * Resolves through the bigOnly overload to bigOnly true and showCover false, with no keyword
     * and compact true.
     */
    constructor(
        context: Context,
        dataList: List<StoreItem>,
        loadMoreListener: LoadMoreListener?
    ) : this(context, dataList, true, loadMoreListener)

    constructor(
        context: Context,
        dataList: List<StoreItem>,
        bigOnly: Boolean,
        loadMoreListener: LoadMoreListener?
    ) : this(context, dataList, bigOnly, false, loadMoreListener)

    /**
     * The keyword variant forces bigOnly and showCover to false, so every news item uses the
     * normal layout.
     */
    constructor(
        context: Context,
        dataList: List<StoreItem>,
        keyword: String,
        compact: Boolean,
        loadMoreListener: LoadMoreListener?
    ) : this(context, dataList, keyword, compact, false, false, loadMoreListener)

    constructor(
        context: Context,
        dataList: List<StoreItem>,
        bigOnly: Boolean,
        showCover: Boolean,
        loadMoreListener: LoadMoreListener?
    ) : this(context, dataList, null, true, bigOnly, showCover, loadMoreListener)

    /**
     * Uses the position as the id, so an item's id changes whenever items are inserted or removed
     * before it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
