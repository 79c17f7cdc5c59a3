/*
 * Searches posts by keyword and shows them in a two-column staggered grid, with a header switch
 * that limits results to videos. Checking the switch stores the choice in videoOnly and calls
 * searchNow, so the next createRequest adds the video filter. The base search fragment reads
 * responses through getResultClass and parseList, and onResultLoaded puts an EmptyHeaderInfo into
 * dataList for each first page.
 */
package com.midato.wenhuahutong.ui.search

import android.widget.CompoundButton
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.common.HeaderSingleSwitchAdapterDelegate
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration
import com.midato.wenhuahutong.model.temp.EmptyHeaderInfo
import com.midato.wenhuahutong.network.base.ApiRequest
import com.midato.wenhuahutong.network.gsonbean.params.SearchPostParams
import com.midato.wenhuahutong.network.gsonbean.result.PostListResult
import com.midato.wenhuahutong.ui.explore.adapter.PostFlowAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem

class SearchPostFragment : BaseSearchFragment<StoreItem, PostListResult>(), CompoundButton.OnCheckedChangeListener {

    private var videoOnly = false

    override fun initPrepare() {
        super.initPrepare()

        val gap = resources.getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit)

        recyclerView.setHasFixedSize(true)
        // The same gap is used both as side padding here and as the spacing given to the
        // two-column divider decoration below.
        recyclerView.setPadding(gap, 0, gap, 0)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(StaggeredGridDividerDecoration(2, gap, true))
        val animator = recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        adapter = PostFlowAdapter(mContext, dataList, true, loadMoreListener)
        (adapter as PostFlowAdapter?)?.attachDelegate(HeaderSingleSwitchAdapterDelegate(mContext, "只显示视频", this))
        (adapter as PostFlowAdapter?)?.setHasStableIds(true)
        recyclerView.adapter = adapter
    }

    override fun getResultClass(): Class<PostListResult> {
        return PostListResult::class.java
    }

    override fun parseList(result: PostListResult): List<StoreItem> {
        return result.postList
    }

    override fun createRequest(keyword: String): ApiRequest {
        val params = SearchPostParams(requestTag)
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.keyword = keyword
        // When the switch is off, isVideo is left unset rather than set to 0.
        if (videoOnly) {
            params.isVideo = 1
        }
        return params
    }

    override fun onResultLoaded(firstPage: Boolean, result: PostListResult) {
        if (firstPage) {
            // It is added only for a first page, so loading further pages adds no more header
            // entries.
            dataList.add(EmptyHeaderInfo())
        }
    }

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        videoOnly = isChecked
        searchNow()
    }
}
