/*
 * Shows an address-book list in a RecyclerView through delegates and keeps each contact's follow
 * flag in step with follow results sent over EventBus. The adapter is on the default bus only
 * while it is attached to a RecyclerView. While it is, onFollowEvent changes the matching entry in
 * place and then refreshes that entry's row.
 */
package com.midato.wenhuahutong.ui.explore.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.common.CommonListTitleAdapterDelegate
import com.midato.wenhuahutong.model.AddressBookInfo
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.ui.explore.delegates.AddressBookAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 说明: 通讯录
 */
class AddressBookAdapter(context: Context, datas: List<StoreItem>) :
    BaseLoadMoreDelegationAdapter(null), BaseMarker {

    init {
        // This delegate also gets the adapter itself. Items that neither it nor the title delegate
        // claims fall to the empty delegate.
        delegatesManager.addDelegate(AddressBookAdapterDelegate(context, this))
        delegatesManager.addDelegate(CommonListTitleAdapterDelegate())
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        // onFollowEvent later changes these items' objects in place instead of replacing them.
        setItems(datas)
    }

    /**
     * Runs on the main thread. Only the first AddressBookInfo whose user id matches is
     * updated, and the loop stops there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        if (items.isNullOrEmpty()) {
            return
        }
        var position = 0
        // The labelled run lets return@loop leave forEachIndexed at the first match. A bare return
        // would leave onFollowEvent and skip the refresh below.
        run loop@{
            items!!.forEachIndexed { index, storeItem ->
                if (storeItem is AddressBookInfo) {
                    // In Kotlin, == calls equals(), so the ids are compared by value.
                    if (followResult.followUserId == storeItem.userInfo.userId) {
                        storeItem.userInfo.isFollow = followResult.isFollow
                        position = index
                        return@loop
                    }
                }
            }
        }
        // The refresh is handed to AndroidSchedulers.mainThread(), the thread RecyclerView
        // notifications belong on.
        Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                notifyItemChanged(position)
            })
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // EventBus rejects registering an instance that is already registered. With this pairing,
        // the adapter should be attached to one RecyclerView at a time.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    /**
     * The id is the row's position, so a row's id shifts when rows are added or removed above it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
