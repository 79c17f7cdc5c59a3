/*
 * Lets a mixed StoreItem list show word items in the item_dynamic_word_flow layout when a home
 * recommendation or a dynamic entry carries a WordInfo, and hands that WordInfo to
 * DynamicWordFlowViewHolder.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

class DynamicWordFlowAdapterDelegate<I : StoreItem>(private val context: Context)
    : ListItemDelegate<I, StoreItem, DynamicWordFlowViewHolder>() {

    /**
     * Returns false for any other item type and for either accepted type when wordInfo is null.
     */
    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        return item is HomeRecommendInfo && item.wordInfo != null
                || item is DynamicInfo && item.wordInfo != null
    }

    override fun onCreateViewHolder(parent: ViewGroup): DynamicWordFlowViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_word_flow, parent, false)
        return DynamicWordFlowViewHolder(itemView)
    }

    override fun bindItem(item: I, viewHolder: DynamicWordFlowViewHolder, payloads: MutableList<Any>) {
        if (item is HomeRecommendInfo) {
            viewHolder.bind(context, item.wordInfo)
        } else if (item is DynamicInfo) {
            viewHolder.bind(context, item.wordInfo)
        }
    }
}
