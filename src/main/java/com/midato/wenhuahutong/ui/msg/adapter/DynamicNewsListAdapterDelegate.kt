/*
 * Renders feed entries that carry news. It claims only DynamicInfo items whose newsInfo is set,
 * inflates item_dynamic_news into a DynamicNewsViewHolder, and binds by passing the context and
 * newsInfo to that holder.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

class DynamicNewsListAdapterDelegate <I : StoreItem> constructor(private val context: Context)
    : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createNewsViewHolder(parent)

    override fun bindItem(item: StoreItem, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
            bindNewsItem(item as I,holder as DynamicNewsViewHolder,payloads)



    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, index: Int): Boolean {
            return isNewsItem(item,items,index)
    }

    /**
     * items and index are not used; the choice rests on the item alone.
     */
    protected fun isNewsItem(item: StoreItem, items: List<StoreItem>, index: Int)
            :Boolean= item is DynamicInfo &&item.newsInfo!=null
    protected fun createNewsViewHolder(parent: ViewGroup): DynamicNewsViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_dynamic_news, parent, false)
        return DynamicNewsViewHolder(view)
    }
    protected fun bindNewsItem(item: I, viewHolder: DynamicNewsViewHolder, payloads: List<Any>){
        if (item is DynamicInfo){
            viewHolder.bind(context,item.newsInfo)
        }
    }
}
