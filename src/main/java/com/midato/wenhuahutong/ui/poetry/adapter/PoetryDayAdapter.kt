/*
 * Adapter for the daily poem list that routes each item to a delegate. PoetryInfo items go to
 * PoetryDayListAdapterDelegate, and any item that no delegate claims is drawn by the empty-state
 * delegate.
 */
package com.midato.wenhuahutong.ui.poetry.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.poetry.adapter.delegate.PoetryDayListAdapterDelegate

open class PoetryDayAdapter(context: Context, list: List<PoetryInfo>?, listener: BaseLoadMoreDelegationAdapter.LoadMoreListener?) : BaseLoadMoreDelegationAdapter(listener) {
    init {
        delegatesManager.addDelegate(PoetryDayListAdapterDelegate(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        // The items, which may be null, are handed over only after both delegates are registered.
        setItems(list)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
