/*
 * Supplies a RecyclerView header row holding a hint text and a switch, chosen for any
 * EmptyHeaderInfo in a StoreItem list. The holder's init writes the constructor's hint and
 * attaches its listener, so every header from one delegate shares them. The generic bindItem
 * narrows item and holder and forwards to the protected open bindItem, which does nothing here and
 * is left to subclasses.
 */
package com.midato.wenhuahutong.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.custom.switchbutton.SwitchButton
import com.midato.wenhuahutong.model.temp.EmptyHeaderInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * 只有一个开关的header
 *
 */
open class HeaderSingleSwitchAdapterDelegate(
        private var context: Context,
        private val hint: String?,
        private val checkedChangeListener: CompoundButton.OnCheckedChangeListener
) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createItemViewHolder(parent)
    }

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // These casts hold only when isForItem matched the item and the holder came from
        // createItemViewHolder; otherwise a ClassCastException is thrown.
        bindItem(item as EmptyHeaderInfo, viewHolder as MyViewHolder, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        // The list cast is unchecked and isForItem never reads the list, so only the item cast can
        // fail here.
        return isForItem(item as StoreItem, items as List<StoreItem>, position)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return item is EmptyHeaderInfo
    }

    protected open fun createItemViewHolder(parent: ViewGroup): MyViewHolder {
        // Passing parent with attachToRoot false applies the XML layout params while leaving
        // RecyclerView to add the view itself.
        val headerView = LayoutInflater.from(context).inflate(R.layout.header_single_switch, parent, false)
        return MyViewHolder(headerView)
    }

    /**
     * Nothing changes per item by default, because the hint and listener are set once per holder
     * in its init.
     */
    protected open fun bindItem(item: EmptyHeaderInfo, viewHolder: MyViewHolder, payloads: List<Any>) {

    }

    inner class MyViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {

        private val hintView: TextView = headerView.findViewById(R.id.hint_tv)

        private val switchButton: SwitchButton = headerView.findViewById(R.id.switch_btn)

        /**
         * Runs once per holder rather than per bind, so a recycled holder keeps this delegate's
         * hint and listener; a null hint shows no text.
         */
        init {
            hintView.text = hint
            switchButton.setOnCheckedChangeListener(checkedChangeListener)
        }

    }

}
