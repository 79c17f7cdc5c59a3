/*
 * Lists recommended users through one delegate and removes a user from the list once a follow
 * result for them arrives over EventBus. The adapter is registered on the default bus only while
 * it is attached to a RecyclerView. onFollowEvent marks the matching SimpleUserInfo, then posts
 * the removal and its notify to the main thread.
 */
package com.midato.wenhuahutong.ui.explore.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.model.SimpleUserInfo
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.ui.explore.delegates.RecommendUserAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 说明: 推荐用户列表
 */
class RecmdUserAdapter(
    context: Context,
    mDataList: ArrayList<SimpleUserInfo>,
    listener: RecommendUserAdapterDelegate.OnRecommendUserActionListener?
) : BaseLoadMoreDelegationAdapter(null) {

    init {
        // The optional listener is handed to the delegate as is.
        delegatesManager.addDelegate(RecommendUserAdapterDelegate(context, listener))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        setItems(mDataList)
    }

    /**
     * Runs on the main thread, and the removal with its notify below is posted to the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        if (items.isNullOrEmpty()) {
            return
        }
        // Without this check, a null id could match a user whose userId is also null, since null
        // == null is true.
        if (followResult.followUserId == null) {
            return
        }
        // The value -1 means no match, so nothing is removed when the user isn't in the list.
        var position = -1
        run loop@{
            items!!.forEachIndexed { index, storeItem ->
                if (storeItem is SimpleUserInfo) {
                    if (followResult.followUserId == storeItem.userId) {
                        storeItem.isFollow = followResult.isFollow
                        position = index
                        return@loop
                    }
                }
            }
        }
        if (position > -1) {
            // The item is kept instead of its index, because the list can change before the posted
            // task runs.
            val removedItem = items!![position]
            Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    // The item is looked up again by equals() when the task runs. If it is already
                    // gone, for example taken out by an earlier event, indexOf gives -1 and the
                    // task stops.
                    val index = items!!.indexOf(removedItem)
                    if (index < 0) {
                        return@Consumer
                    }
                    (items as ArrayList<SimpleUserInfo>).removeAt(index)
                    // An emptied list gets a full refresh. Otherwise only the removed row is
                    // notified: removing index 2 of 5 rows leaves 4, and the rows after it move
                    // up.
                    if (items!!.isEmpty()) {
                        notifyDataSetChanged()
                    } else {
                        notifyItemRemoved(index)
                    }
                })
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Follow events reach this adapter only between this call and the unregister on detach.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }
}
