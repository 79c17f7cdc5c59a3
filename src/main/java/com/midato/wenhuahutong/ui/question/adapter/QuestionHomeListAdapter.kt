/*
 * Builds the question home list from delegates for a header, a latest-questions block and
 * question-answer rows, each claiming the StoreItems it handles. Items that no delegate claims
 * fall back to CommonEmptyAdapterDelegate. The given list is used directly as the items, and
 * load-more requests go to the listener.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem

open class QuestionHomeListAdapter(context: Context, dataList: ArrayList<StoreItem>, loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener): BaseLoadMoreDelegationAdapter(loadMoreListener) {

    init {
        delegatesManager.addDelegate(HeaderQuestionHomeAdapterDelegate(context))
        delegatesManager.addDelegate(LatestQuestionListAdapterDelegate(context))
        delegatesManager.addDelegate(QuestionAnswerListAdapterDelegate<StoreItem>(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        this.items = dataList
    }
}
