/*
 * Claims list items that are works, or a home recommendation or dynamic entry that carries
 * non-null works info, and shows them in a rank-style row. isForItem decides whether an item
 * belongs to this delegate. onCreateViewHolder inflates the row into a WorksListViewHolder,
 * passing along the display flags and callbacks given at construction. bindItem then unwraps the
 * works info, if needed, and hands it to that holder.
 */
package com.midato.wenhuahutong.ui.works.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.holder.WorksListViewHolder

class WorksAdapterDelegate<I : StoreItem>(
        private var context: Context,
        private val showLikeCount: Boolean,
        private val showTime: Boolean,
        private val showPortrait: Boolean,
        private val actionCallback: BaseMarker?,
        private val eventListener: ShareListener?) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {
    /**
     * Shorter form: the release time is shown and the author portrait is hidden.
     */
    constructor(context: Context,
                showLikeCount: Boolean,
                actionCallback: BaseMarker?,
                eventListener: ShareListener?)
            : this(context, showLikeCount, true, false, actionCallback, eventListener)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun bindItem(itemObj: StoreItem, viewHolder: RecyclerView.ViewHolder, list: List<Any>) {
        bindItem(itemObj as I, viewHolder as WorksListViewHolder, list)
    }

    fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return isForItem(item as StoreItem, items as List<StoreItem>, position)
    }

    /**
     * Wrappers whose worksInfo is null are rejected here, so bindItem never unwraps an empty
     * wrapper that passed this test.
     */
    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return (item is WorksInfo
                || item is HomeRecommendInfo && item.worksInfo != null || (item is DynamicInfo && item.worksInfo != null))
    }

    protected fun inflateViewHolder(parent: ViewGroup): WorksListViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_works_rank, parent, false)
        return WorksListViewHolder(
                itemView,
                showLikeCount,
                showTime,
                showPortrait,
                actionCallback,
                eventListener
        )
    }

    /**
     * WorksInfo is checked first, then the two wrappers. An item of any other type leaves the
     * holder showing its previous content.
     */
    protected fun bindItem(item: I, viewHolder: WorksListViewHolder,
                           payloads: List<Any>) {
        if (item is WorksInfo) {
            viewHolder.bind(context, item as WorksInfo)
        } else if (item is HomeRecommendInfo) {
            viewHolder.bind(context, item.worksInfo)
        } else if (item is DynamicInfo) {
            viewHolder.bind(context, item.worksInfo)
        }
    }
}
