/*
 * Feeds the home RecyclerView from a list of StoreItem by routing each item to one of several
 * registered view delegates, with an empty-item delegate as the fallback. While the adapter is
 * attached to a RecyclerView it is registered on the default EventBus. Its like, follow and
 * word-comment handlers then patch matching HomeRecommendInfo entries in the item list in place.
 * Each handler posts a zero-delay RxJava timer on the Android main thread, and the timer's
 * callback makes the notify call so the delegates rebind from the patched data. Item ids are
 * positions, which the fragment pairs with stable ids.
 */
package com.midato.wenhuahutong.ui.home

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.common.banner.CommonBannerAdapterDelegate
import com.midato.wenhuahutong.common.banner.CommonSingleBannerAdapterDelegate
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.gsonbean.result.WordCommentResult
import com.midato.wenhuahutong.ui.explore.delegates.PostFlowAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.HomeAuctionFlowAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.HomeHorizontalEntryAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.HomeRankAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.HomeTopicAdapterDelegate
import com.midato.wenhuahutong.ui.msg.adapter.DynamicWordFlowAdapterDelegate
import com.midato.wenhuahutong.ui.news.adapter.NewsFlowAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.delegate.WorksFlowAdapterDelegate
import com.midato.wenhuahutong.ui.works.adapter.delegate.WorksHotCommentFlowAdapterDelegate
import com.midato.wenhuahutong.utils.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

/**
 * 新首页的适配器
 *
 */

internal class NewHomeAdapter(context: Context, items: List<StoreItem>, enableLoadMore: Boolean, loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener) : BaseLoadMoreDelegationAdapter(enableLoadMore, loadMoreListener), BaseMarker {
    /**
     * The topic delegate is registered under this view type so that onFollowEvent can fetch it
     * again through getDelegateForViewType.
     */
    private val topicViewType: Int

    init {
        topicViewType = 9000

        LogUtil.info("----->init constructor")

        delegatesManager.addDelegate(WorksFlowAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(NewsFlowAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(PostFlowAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(DynamicWordFlowAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(WorksHotCommentFlowAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(HomeAuctionFlowAdapterDelegate(context))
        delegatesManager.addDelegate(CommonSingleBannerAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(HomeHorizontalEntryAdapterDelegate(context))
        delegatesManager.addDelegate(HomeRankAdapterDelegate(context))
        // Only the topic delegate is registered with an explicit view type, which getTopicViewType
        // exposes.
        delegatesManager.addDelegate(topicViewType, HomeTopicAdapterDelegate(context))
        // Items that no registered delegate claims are rendered by CommonEmptyAdapterDelegate.
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
        // Items are set only after every delegate and the fallback are in place.
        setItems(items)
    }

    /**
     * 话题的ViewType
     *
     * @return
     */
    fun getTopicViewType(): Int {
        return topicViewType
    }

    fun refreshBanner() {
        // Looks up whichever delegate is registered under view type 8000. Its auto-scroll is
        // stopped only if it is a CommonBannerAdapterDelegate; otherwise nothing happens.
        val bannerAdapterDelegate = delegatesManager.getDelegateForViewType(8000)
        if (bannerAdapterDelegate != null && bannerAdapterDelegate is CommonBannerAdapterDelegate) {
            (bannerAdapterDelegate as CommonBannerAdapterDelegate).stopAutoScroll()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration is tied to attachment, so events posted while the adapter is not on a
        // RecyclerView are not received. onDetachedFromRecyclerView undoes it.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(likeResult: CommonLikeResult) {
        // This runs on the main thread and edits the shared item list there. Only likeType 1
        // (works) and 2 (post) are handled; other types change nothing and trigger no refresh.
        val items = items
        // A null or empty item list also skips both the scan and the notification.
        if (items != null && !items.isEmpty() && (likeResult.likeType == 1 || likeResult.likeType == 2)) {
            // This stays 0 when no item matches, in which case position 0 is still notified.
            var changedIndex = 0
            for (i in items.indices) {
                val item = items[i]
                if (item is HomeRecommendInfo) {
                    // Works likes match on worksInfo.worksId. The first match wins, and break ends
                    // the whole scan, so at most one item is updated.
                    if (likeResult.likeType == 1 && likeResult.targetId == item.worksInfo?.worksId) {
                        item.worksInfo.likeNum = likeResult.likeNum
                        item.worksInfo.isLike = likeResult.isLike
                        changedIndex = i
                        break
                    }
                    // Post likes match on postInfo.id, which is checked only after the works check
                    // fails for this item.
                    if (likeResult.likeType == 2 && likeResult.targetId == item.postInfo?.id) {
                        item.postInfo.likeNum = likeResult.likeNum
                        item.postInfo.isLike = likeResult.isLike
                        changedIndex = i
                        break
                    }
                }
            }
            // The adapter notification is posted through
            // AndroidSchedulers.mainThread().
            io.reactivex.Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(aLong: Any) {
                    // The emitted Long is never used; it only triggers the notify call.
                    notifyLikeChanged(aLong as Long)
                }

                private fun notifyLikeChanged(aLong: Long?) {
                    // Only the one matched position is rebound.
                    notifyItemChanged(changedIndex)
                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        val items = items
        if (items != null && !items.isEmpty()) {

            // Unlike the like handler, this loop has no break, so every HomeRecommendInfo by the
            // followed user is updated.
            for (i in items.indices) {
                val item = items[i]
                if (item is HomeRecommendInfo) {
                    // For each item the chain checks the works author, then the post author, then
                    // the word author, and updates only the first field that matches.
                    if (followResult.followUserId == item.worksInfo?.authorId) {
                        item.worksInfo.isFollow = followResult.isFollow
                    } else if (followResult.followUserId == item.postInfo?.authorId) {
                        item.postInfo.isFollow = followResult.isFollow
                    } else if (followResult.followUserId == item.wordInfo?.authorId) {
                        item.wordInfo.isFollow = followResult.isFollow
                    }
                }
            }

            io.reactivex.Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(aLong: Any) {
                    notifyFollowChanged(aLong as Long?)
                }

                private fun notifyFollowChanged(aLong: Long?) {
                    // Every position is rebound because any number of items may have changed.
                    notifyDataSetChanged()

                    // The topic delegate is fetched by its registered view type and handed the
                    // follow result directly; nothing in the item list is changed on its behalf.
                    val topicAdapterDelegate = delegatesManager.getDelegateForViewType(getTopicViewType())
                    if (topicAdapterDelegate != null && topicAdapterDelegate is HomeTopicAdapterDelegate) {
                        topicAdapterDelegate.onUserFollowed(followResult)
                    }

                }
            })
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWordCommentEvent(wordCommentResult: WordCommentResult) {
        val items = items
        if (items != null && !items.isEmpty()) {
            // This stays 0 if no word item has the id, and position 0 is then notified.
            var changedIndex = 0
            for (i in items.indices) {
                val item = items[i]
                if (item is HomeRecommendInfo) {
                    // Matches on wordInfo.id and copies only commentType; break stops the scan at
                    // the first match.
                    if (wordCommentResult.id == item.wordInfo?.id) {
                        item.wordInfo.commentType = wordCommentResult.commentType
                        changedIndex = i
                        break
                    }
                }
            }
            io.reactivex.Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                @Throws(Exception::class)
                override fun accept(aLong: Any) {
                    notifyWordCommentChanged(aLong as Long)
                }

                private fun notifyWordCommentChanged(aLong: Long?) {
                    notifyItemChanged(changedIndex)
                }
            })
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids are just positions. With stable ids on, an item's id changes whenever items are
        // inserted before it, for example when a refresh puts the header at index 0.
        return position.toLong()
    }


}
