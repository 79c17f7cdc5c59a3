/*
 * Renders list entries that carry a word, whether recommendation or dynamic entries, with the
 * item_dynamic_word layout. isForItem picks the entries. onCreateViewHolder inflates a view holder
 * that gets the adapter's follow-button flag. bindItem takes wordInfo from either entry type and
 * passes it to DynamicWordViewHolder.bind.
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

class DynamicWordAdapter<I : StoreItem>(
        private val context: Context,
        private val showFollowButton: Boolean) : ListItemDelegate<I, StoreItem, DynamicWordViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): DynamicWordViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_word, parent, false)
        return DynamicWordViewHolder(itemView, showFollowButton)
    }

    /**
     * The null checks keep entries without a wordInfo away from this delegate, since bind takes a
     * non-null WordInfo.
     */
    override fun isForItem(item: StoreItem, items: List<StoreItem>, i: Int): Boolean {
        return item is HomeRecommendInfo && item.wordInfo != null
                || item is DynamicInfo && item.wordInfo != null
    }

    override fun bindItem(item: I, viewHolder: DynamicWordViewHolder, payloads: List<Any>) {
        if (item is HomeRecommendInfo) {
            viewHolder.bind(context, item.wordInfo)
        } else if (item is DynamicInfo) {
            viewHolder.bind(context, item.wordInfo)
        }
    }

}
