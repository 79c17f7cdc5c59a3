/*
 * Keeps the home feed's like, follow and comment state in step with events posted on EventBus.
 * Each handler scans items for HomeRecommendInfo entries and writes the new values into the
 * matching works, post or word info. It then schedules a refresh on the main thread with a
 * zero-delay timer, so the refresh runs after the EventBus dispatch returns. Subscriptions exist
 * only while the adapter is attached to a RecyclerView, paired in onAttachedToRecyclerView and
 * onDetachedFromRecyclerView. Follow changes are also passed to the topic delegate found through
 * getTopicViewType.
 */
package com.midato.wenhuahutong.ui.home

import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.gsonbean.result.WordCommentResult
import com.midato.wenhuahutong.ui.home.delegate.HomeTopicAdapterDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeAdapter protected constructor() : BaseLoadMoreDelegationAdapter(null), BaseMarker {
    /**
     * View type used in onFollowEvent to look up the topic delegate. It starts at 0.
     */
    private var topicViewType: Int = 0
    /**
     * 在关联到recyclerListView后执行, 注册EventBus
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        EventBus.getDefault().register(this)
    }

    /**
     * 与recyclerListView解除关联后执行, 解注册EventBus
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    fun getTopicViewType(): Int {
        return topicViewType
    }

    /**
     * 点赞状态改变的回调方法, 订阅EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(likeResult: CommonLikeResult) {
        val dataList = items
        // likeType 1 targets works by worksId and likeType 2 targets posts by id. Any other type
        // is ignored. Example: likeType 2 with a targetId equal to postInfo.id at index 3 copies
        // likeNum and isLike into that post and refreshes row 3. The scan stops at the first
        // match.
        if (null != dataList && dataList.size > 0 && (likeResult.likeType == 1 || likeResult.likeType == 2)) {
            var position = 0
            for (i in dataList.indices) {
                val item = dataList[i]
                if (item is HomeRecommendInfo) {
                    if (likeResult.likeType == 1 &&
                            likeResult.targetId == item.worksInfo?.worksId) {
                        item.worksInfo.likeNum = likeResult.likeNum
                        item.worksInfo.isLike = likeResult.isLike
                        position = i
                        break
                    }
                    if (likeResult.likeType == 2 &&
                            likeResult.targetId == item.postInfo?.id) {
                        item.postInfo.likeNum = likeResult.likeNum
                        item.postInfo.isLike = likeResult.isLike
                        position = i
                        break
                    }
                }
            }

            val finalPosition = position
            // EventBus calls this on the main thread; the notify is posted to the main thread.
            Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                notifyItemChanged(finalPosition)
            }
        }
    }

    /**
     * 关注状态改变的回调,订阅EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        val dataList = items
        // There is no break here, so every item whose works, post or word author matches is
        // updated, since one author can appear in many rows.
        if (null != dataList && dataList.size > 0) {
            for (i in dataList.indices) {
                val item = dataList[i]
                if (item is HomeRecommendInfo) {
                    // when takes the first branch whose authorId equals followUserId. So for any
                    // one item, only one of worksInfo, postInfo or wordInfo is updated, checked in
                    // that order.
                    when (followResult.followUserId) {
                        item.worksInfo?.authorId -> item.worksInfo.isFollow = followResult.isFollow
                        item.postInfo?.authorId -> item.postInfo.isFollow = followResult.isFollow
                        item.wordInfo?.authorId -> item.wordInfo.isFollow = followResult.isFollow
                    }
                }
            }

            Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                // The whole list is refreshed because any number of rows may have changed. The
                // topic delegate then gets the same event so it can update its own data.
                notifyDataSetChanged()
                val delegate = delegatesManager.getDelegateForViewType(getTopicViewType())
                if (delegate != null && delegate is HomeTopicAdapterDelegate) {
                    delegate.onUserFollowed(followResult)
                }
            }
        }
    }

    /**
     * 评论状态改变的回调,订阅EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWordCommentEvent(wordCommentResult: WordCommentResult) {
        val dataList = items
        if (null != dataList && dataList.size > 0) {
            var position = 0
            for (i in dataList.indices) {
                val item = dataList[i]
                // Matches on wordInfo.id and copies only commentType. The first match ends the
                // scan.
                if (item is HomeRecommendInfo &&
                        wordCommentResult.id == item.wordInfo?.id) {
                    item.wordInfo.commentType = wordCommentResult.commentType
                    position = i
                    break
                }
            }

            val finalPosition = position
            Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                notifyItemChanged(finalPosition)
            }
        }
    }

    /**
     * Ids equal positions, so an id stays with the slot when items move.
     */
    override fun getItemId(position: Int) = position.toLong()
}
