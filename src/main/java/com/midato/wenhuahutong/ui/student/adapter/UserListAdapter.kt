/*
 * Builds a load-more list of SimpleUserInfo rows. User items go to UserListAdapterDelegate, any
 * item it does not claim falls to CommonEmptyAdapterDelegate, and the given list is loaded at
 * construction.
 */
package com.midato.wenhuahutong.ui.student.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate

class UserListAdapter(context: Context, dataList: List<SimpleUserInfo>, listener: BaseLoadMoreDelegationAdapter.LoadMoreListener?) : BaseLoadMoreDelegationAdapter(listener) {

    init {
        // register the user item delegate, then the empty-state delegate
        delegatesManager.addDelegate(UserListAdapterDelegate(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        setItems(dataList)
    }

    /**
     * Ids equal positions, so an id follows the slot rather than the user in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
