/*
 * Fallback delegate for items no other delegate claims: each gets a blank, empty View in its own
 * holder, and binding does nothing, so the item takes a row but shows nothing.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsFallbackAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem

class CommonEmptyAdapterDelegate : AbsFallbackAdapterDelegate<List<StoreItem?>?>() {

    override fun onCreateViewHolder(parent: ViewGroup): EmptyViewHolder {
        // A bare View made in code has no layout and no content of its own.
        return EmptyViewHolder(View(parent.context))
    }

    override fun onBindViewHolder(items: List<StoreItem?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        //Nothing to do
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
