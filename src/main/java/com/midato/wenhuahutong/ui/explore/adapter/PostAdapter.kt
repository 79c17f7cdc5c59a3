/*
 * Lists posts and related rows through five delegates and keeps like counts, comment counts and
 * follow flags in step with results sent over EventBus. The adapter is registered on the default
 * bus only between attach and detach. Each handler finds the PostInfo items concerned, changes
 * them in place and posts a notify to the main thread. Like and comment events touch only the
 * first matching post. Follow events touch every post by that author.
 */
package com.midato.wenhuahutong.ui.explore.adapter

import android.content.Context
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.model.CommonCommentInfo
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.ui.explore.delegates.HeaderPostHomeAdapterDelegate
import com.midato.wenhuahutong.ui.explore.delegates.RecommendUserContainerAdapterDelegate
import com.midato.wenhuahutong.ui.explore.delegates.ShortVideoPostAdapterDelegate
import com.midato.wenhuahutong.ui.explore.delegates.PicPostAdapterDelegate
import com.midato.wenhuahutong.ui.explore.delegates.TransmitPostAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PostAdapter(
    context: Context,
    dataList: ArrayList<StoreItem>,
    showFollow: Boolean,
    showBottomBar: Boolean,
    shareListener: ShareListener?,
    loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener
) : BaseLoadMoreDelegationAdapter(loadMoreListener), BaseMarker {

    /**
     * Same as the main constructor with showBottomBar set to true.
     */
    constructor(
        context: Context,
        dataList: ArrayList<StoreItem>,
        showFollow: Boolean,
        shareListener: ShareListener?,
        loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener
    ) : this(context, dataList, showFollow, true, shareListener, loadMoreListener)

    init {
        // showFollow and showBottomBar reach only the three post delegates, and each of those also
        // gets this adapter.
        delegatesManager.addDelegate(PicPostAdapterDelegate<StoreItem>(context, showFollow, showBottomBar, this))
        delegatesManager.addDelegate(ShortVideoPostAdapterDelegate<StoreItem>(context, showFollow, showBottomBar, this))
        delegatesManager.addDelegate(TransmitPostAdapterDelegate<StoreItem>(context, showFollow, showBottomBar, this))
        delegatesManager.addDelegate(HeaderPostHomeAdapterDelegate(context))
        delegatesManager.addDelegate(RecommendUserContainerAdapterDelegate<StoreItem>(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        setItems(dataList)
    }

    override fun onAttachedToRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration is undone in onDetachedFromRecyclerView. Because EventBus refuses a second
        // registration of the same instance, this adapter should be attached to only one
        // RecyclerView at a time.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(likeResult: CommonLikeResult) {
        // Only like results with likeType 2 are handled. Any other type changes nothing and
        // refreshes nothing.
        if (likeResult.likeType == 2) {
            if (items.isNullOrEmpty()) {
                return
            }
            var position = 0
            run loop@{
                // return@loop stops the scan at the first PostInfo whose id matches.
                items!!.forEachIndexed { index, storeItem ->
                    if (storeItem is PostInfo) {
                        if (likeResult.targetId == storeItem.id) {
                            // The count and flag are copied from the result as sent, not worked
                            // out locally. onCommentEvent, by contrast, adds one.
                            storeItem.likeNum = likeResult.likeNum
                            storeItem.isLike = likeResult.isLike
                            position = index
                            return@loop
                        }
                    }
                }
            }
            // Posted to the main thread, where this handler also runs.
            Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    notifyItemChanged(position)
                })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        if (items.isNullOrEmpty()) {
            return
        }
        // Every post by the followed author is updated, not only the first, because one author can
        // own several rows.
        items!!.forEach { storeItem ->
            if (storeItem is PostInfo) {
                if (followResult.followUserId == storeItem.authorId) {
                    storeItem.isFollow = followResult.isFollow
                }
            }
        }
        Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                // Since several scattered rows may have changed, the whole list is redrawn rather
                // than one position.
                notifyDataSetChanged()
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEvent(commentInfo: CommonCommentInfo) {
        // Only comments with commentType 2 are counted here. Any other type leaves the list alone.
        if (2 != commentInfo.commentType) {
            return
        }
        if (items.isNullOrEmpty()) {
            return
        }
        var position = 0
        run loop@{
            items!!.forEachIndexed { index, storeItem ->
                if (storeItem is PostInfo && commentInfo.targetId == storeItem.id) {
                    // Each event adds exactly one. For example, a post showing 4 comments shows 5
                    // after one event, and a repeated event for the same comment would count it
                    // twice.
                    storeItem.commentNum += 1
                    position = index
                    return@loop
                }
            }
        }
        Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                notifyItemChanged(position)
            })
    }

    /**
     * The id is the position, so ids follow rows, not items, when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
