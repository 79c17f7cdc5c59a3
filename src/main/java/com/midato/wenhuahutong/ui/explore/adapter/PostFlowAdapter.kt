/*
 * Shows a list of post-flow rows through one delegate, with the empty delegate as the fallback. It
 * passes headerEnabled and the load-more listener to the base adapter. It has no event handlers of
 * its own.
 */
package com.midato.wenhuahutong.ui.explore.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.ui.explore.delegates.PostFlowAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.LogUtil

class PostFlowAdapter(
    context: Context,
    items: List<StoreItem>,
    headerEnabled: Boolean,
    loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener
) : BaseLoadMoreDelegationAdapter(
    headerEnabled,
    loadMoreListener
) {

    init {
        LogUtil.info("----->init constructor")
        delegatesManager.addDelegate(PostFlowAdapterDelegate<StoreItem>(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        setItems(items)
    }

    /**
     * The id is the row's position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
