/*
 * Builds a load-more adapter for works shown as a flow. The spanCount and gap given here are
 * passed only to WorksSellFlowAdapterDelegate, which draws the rows. Items that delegate does not
 * accept fall back to the shared empty delegate.
 */
package com.midato.wenhuahutong.ui.works.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.works.adapter.delegate.WorksSellFlowAdapterDelegate

class WorksSellFlowAdapter(context: Context, dataList: List<WorksInfo>, private val spanCount:Int, private val gap:Int,
                           loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener?
) : BaseLoadMoreDelegationAdapter(loadMoreListener) {

  init {
    delegatesManager.addDelegate(WorksSellFlowAdapterDelegate(context, spanCount, gap))
    delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
    setItems(dataList)
  }
}
