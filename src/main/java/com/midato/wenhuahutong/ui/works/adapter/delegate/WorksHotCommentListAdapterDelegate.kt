/*
 * Renders works with a hot comment as list rows, using a WorksHotCommentViewHolder inflated from
 * item_works_for_hot_comment. It accepts a WorksInfo or a HomeRecommendInfo with a non-null
 * hotCommentWorksInfo. bindHotCommentItem unwraps the latter before handing it to the holder.
 */
package com.midato.wenhuahutong.ui.works.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.holder.WorksHotCommentViewHolder

open class WorksHotCommentListAdapterDelegate<I : StoreItem> (
    private var context: Context
) : ListItemDelegate<I, I, RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return createHotCommentViewHolder(parent)
  }

  override fun bindItem(item: I, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
    // The cast holds because createHotCommentViewHolder is the only source of holders here.
    // Payloads are passed on but not read.
    bindHotCommentItem(item, viewHolder as WorksHotCommentViewHolder, payloads!!)


  }

  fun isForViewType(item: I, items: MutableList<I>, position: Int): Boolean {
    return isForItem(item, items, position)
  }

  override fun isForItem(item: I, list: MutableList<I>, position: Int): Boolean {
    // Must stay in step with bindHotCommentItem. An item accepted here that matches neither branch
    // there would be left unbound.
    return item is WorksInfo || (item is HomeRecommendInfo && item.hotCommentWorksInfo != null)
  }

  protected fun createHotCommentViewHolder(parent: ViewGroup): WorksHotCommentViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_works_for_hot_comment, parent, false)
    return WorksHotCommentViewHolder(view)
  }

  protected fun bindHotCommentItem(item: I, viewHolder: WorksHotCommentViewHolder, payloads: List<Any>) {
    if (item is WorksInfo) {
      viewHolder.bind(context, item)
    } else if (item is HomeRecommendInfo) {
      val worksInfo = item.hotCommentWorksInfo
      viewHolder.bind(context, worksInfo)
    }

  }
}
