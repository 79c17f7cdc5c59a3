/*
 * Renders title rows in a RecyclerView list of StoreItem. isForItem claims any item that is a
 * CommonListTitleInfo, onCreateViewHolder inflates the title layout into a MyViewHolder, and
 * bindItem writes the item's title into that holder's root view.
 */
package com.midato.wenhuahutong.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.CommonListTitleInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

class CommonListTitleAdapterDelegate: ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(parent)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return isTitleItem(item, items, position)
    }

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // These casts hold only because isForItem accepts just CommonListTitleInfo items and every
        // holder comes from inflateViewHolder. Payloads are ignored, so a partial rebind redraws
        // the whole title.
        bindTitle(item as CommonListTitleInfo, viewHolder as MyViewHolder, payloads)
    }

    protected fun isTitleItem(item: StoreItem, items: List<*>, i: Int): Boolean {
        return item is CommonListTitleInfo
    }

    protected fun inflateViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_common_list_title, parent, false);
        return MyViewHolder(view);
    }

    protected fun bindTitle (item: CommonListTitleInfo, viewHolder: MyViewHolder, payloads: List<Any>) {
        // The root of item_common_list_title must itself be a TextView, or this cast throws
        // ClassCastException.
        val tv: TextView = viewHolder.itemView as TextView;
        tv.text = item.title;
    }

    inner class MyViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView)
}
