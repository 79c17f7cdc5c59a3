/*
 * Builds a load-more list adapter for works shown with their hot comments.
 * WorksHotCommentListAdapterDelegate draws the WorksInfo items and the HomeRecommendInfo items
 * that carry a hotCommentWorksInfo, and any other item falls back to the shared empty delegate.
 */
package com.midato.wenhuahutong.ui.works.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.model.WorksDetailInfo
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.delegate.WorksHotCommentListAdapterDelegate

open class WorksHotCommentAdapter(
    context: Context,
    list: List<WorksDetailInfo>?,
    loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener?
) : BaseLoadMoreDelegationAdapter(loadMoreListener) {

  init {
    delegatesManager.addDelegate(WorksHotCommentListAdapterDelegate<StoreItem>(context))
    delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
    setItems(list)
  }

  /**
   * The adapter position is used as the item id, so an item's id changes whenever rows above it
   * are inserted or removed.
   */
  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

}
