/*
 * Delegate that claims PoetryInfo items in a delegated list and inflates the daily poem row
 * through view binding. It hands each item to PoetryDayViewHolder.bind. The overrides forward to
 * protected helpers that subclasses can call but cannot override.
 */
package com.midato.wenhuahutong.ui.poetry.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.databinding.ItemPoetryDayBinding
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.ui.poetry.adapter.holder.PoetryDayViewHolder
import com.midato.wenhuahutong.ui.store.item.StoreItem

open class PoetryDayListAdapterDelegate(private var context: Context) : ListItemDelegate<PoetryInfo, StoreItem, PoetryDayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): PoetryDayViewHolder {
        return createDayViewHolder(parent)
    }

    override fun bindItem(item: PoetryInfo, holder: PoetryDayViewHolder, payloads: List<Any>) {
        bindDayItem(item, holder, payloads)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return item is PoetryInfo
    }

    /**
     * 创建每日诗词item的ViewHolder
     */
    protected fun createDayViewHolder(parent: ViewGroup): PoetryDayViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the row gets its layout params.
        val dayBinding = ItemPoetryDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PoetryDayViewHolder(dayBinding)
    }

    protected fun bindDayItem(item: PoetryInfo, holder: PoetryDayViewHolder, payloads: List<Any>) {
        // Payloads are ignored, so every bind is a full rebind. It uses the context given at
        // construction, not the parent's context.
        holder.bind(context, item)
    }

}
