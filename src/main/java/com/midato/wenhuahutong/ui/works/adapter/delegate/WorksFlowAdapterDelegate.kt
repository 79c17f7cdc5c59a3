/*
 * Renders a works card from three item shapes: a plain WorksInfo, or a HomeRecommendInfo or
 * DynamicInfo that carries a worksInfo. isForItem accepts these shapes. onCreateViewHolder
 * inflates item_works_rank_flow into a WorksFlowViewHolder using the compact flag, and bindItem
 * unwraps the nested works before binding it.
 */
package com.midato.wenhuahutong.ui.works.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.holder.WorksFlowViewHolder

class WorksFlowAdapterDelegate<I : StoreItem> (
    private var context: Context, private val compact: Boolean
) : ListItemDelegate<I, I, RecyclerView.ViewHolder>() {

  /**
   * Defaults compact to false.
   */
  constructor(context: Context) : this(context, false)

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return createFlowViewHolder(parent)
  }

  override fun bindItem(item: I, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
    // The cast holds because every holder this delegate creates is a WorksFlowViewHolder. Payloads
    // are passed on, but bindFlowItem does not read them.
    bindFlowItem(item, viewHolder as WorksFlowViewHolder, payloads!!)


  }

  fun isForViewType(item: I, items: MutableList<I>, position: Int): Boolean {
    return isForItem(item, items, position)
  }

  override fun isForItem(item: I, list: MutableList<I>, position: Int): Boolean {
    // Wrapper items match only when their worksInfo is non-null, so bindFlowItem can hand it
    // straight to the holder.
    return item is WorksInfo || (item is HomeRecommendInfo && item.worksInfo != null)||
            item is DynamicInfo && item.worksInfo!=null
  }

  protected fun createFlowViewHolder(parent: ViewGroup): WorksFlowViewHolder {
    val view =
        LayoutInflater.from(context)
            .inflate(com.midato.wenhuahutong.R.layout.item_works_rank_flow, parent, false)
    return WorksFlowViewHolder(view, compact)
  }

  protected fun bindFlowItem(item: I, viewHolder: WorksFlowViewHolder, payloads: List<Any>) {
    if (item is WorksInfo) {
      viewHolder.bind(context, item)
    } else if (item is HomeRecommendInfo) {
      var worksInfo = item.worksInfo

      viewHolder.bind(context, worksInfo)
    }else if (item is DynamicInfo){
      var worksInfo = item.worksInfo
      viewHolder.bind(context, worksInfo)
    }
  }
}
