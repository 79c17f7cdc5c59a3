/*
 * Searches news by keyword and lists the results vertically, filling in BaseSearchFragment's
 * hooks: initPrepare builds the list and its adapter over dataList, createRequest makes a paged
 * request from mOffset and LIMIT_CNT, and getResultClass and parseList say how to read the
 * response.
 */
package com.midato.wenhuahutong.ui.search

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.network.base.ApiRequest
import com.midato.wenhuahutong.network.gsonbean.params.SearchNewsParams
import com.midato.wenhuahutong.network.gsonbean.result.NewsListResult
import com.midato.wenhuahutong.ui.news.adapter.CommonNewsListAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem

class SearchNewsFragment : BaseSearchFragment<StoreItem, NewsListResult>() {

    override fun initPrepare() {
        super.initPrepare()

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Turning off change animations makes an updated row redraw in place rather than
        // cross-fade.
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        adapter = CommonNewsListAdapter(mContext, dataList, false, loadMoreListener)
        (adapter as CommonNewsListAdapter?)?.setHasStableIds(true)
        recyclerView.adapter = adapter
    }

    override fun getResultClass(): Class<NewsListResult> {
        return NewsListResult::class.java
    }

    override fun parseList(result: NewsListResult): List<StoreItem> {
        return result.newsList
    }

    override fun createRequest(keyword: String): ApiRequest {
        val params = SearchNewsParams(requestTag)
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.keyword = keyword
        return params
    }
}
