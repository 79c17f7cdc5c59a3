/*
 * Drives a feed list whose rows are drawn by delegates for works, picture, short-video and
 * forwarded posts, words, news and question answers, with an empty-row fallback. While attached to
 * a RecyclerView it listens on the default EventBus for like, comment and word-comment events.
 * Each handler walks the items in order and updates the first matching DynamicInfo in place. It
 * then schedules notifyItemChanged on the main thread for the recorded position.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.model.CommonCommentInfo
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.WordCommentResult
import com.midato.wenhuahutong.ui.explore.delegates.PicPostAdapterDelegate
import com.midato.wenhuahutong.ui.explore.delegates.ShortVideoPostAdapterDelegate
import com.midato.wenhuahutong.ui.explore.delegates.TransmitPostAdapterDelegate
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.question.adapter.QuestionAnswerListAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.delegate.WorksAdapterDelegate
import com.midato.wenhuahutong.utils.CommentUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DynamicAdapter(
        context:Context,dataList:List<DynamicInfo>,
        shareClickListener: ShareListener,
        loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener)
    : BaseLoadMoreDelegationAdapter(loadMoreListener),BaseMarker{

    init {
        // The same adapter is passed to the first four delegates as their BaseMarker, and the
        // share listener goes only to the works delegate.
        delegatesManager.addDelegate(WorksAdapterDelegate<StoreItem>(context,false,false,true,this,shareClickListener))
        delegatesManager.addDelegate(PicPostAdapterDelegate<StoreItem>(context,false,true,this))
        delegatesManager.addDelegate(ShortVideoPostAdapterDelegate<StoreItem>(context,false,true,this))
        delegatesManager.addDelegate(TransmitPostAdapterDelegate<StoreItem>(context,false,true,this))
        delegatesManager.addDelegate(DynamicWordAdapter<StoreItem>(context,false))
        delegatesManager.addDelegate(DynamicNewsListAdapterDelegate<StoreItem>(context))
        delegatesManager.addDelegate(QuestionAnswerListAdapterDelegate<StoreItem>(context))
        delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())


        setItems(dataList)
    }
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Registration follows the adapter's attachment. The adapter receives events only while it
        // is shown in a list, and the matching unregister on detach stops the bus from keeping it
        // referenced.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        EventBus.getDefault().unregister(this)
    }


    /**
     * EventBus runs this on the main thread, so items are changed there.
     * notifyItemChanged is not called directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(likeResult: CommonLikeResult){
        if (items.isNullOrEmpty()) return
        // Type 1 targets works matched by worksId and type 2 targets posts matched by post id;
        // other like types are ignored.
        if (likeResult.likeType==1 ||likeResult.likeType==2){
            // index counts every item, DynamicInfo or not, so it tracks the adapter position. For
            // example, with items [works 7, post 3], a type 2 event for id 3 updates the second
            // item and refreshes position 1.
            var index = 0
            // stays 0 when no item matches
            var changedPosition = 0
            for (item in items!!){
                when (item) {
                    is DynamicInfo -> {
                        if (likeResult.likeType==1 && likeResult.targetId==item.worksInfo?.worksId) {
                            // The matched item takes the event's count and like state in place, so
                            // the next bind shows them.
                            item.worksInfo.likeNum = likeResult.likeNum
                            item.worksInfo.isLike = likeResult.isLike
                            changedPosition = index
                            break
                        }
                        if (likeResult.likeType==2 && likeResult.targetId==item.postInfo?.id) {
                            item.postInfo.likeNum = likeResult.likeNum
                            item.postInfo.isLike = likeResult.isLike
                            changedPosition = index
                            break
                        }
                    }
                }
                index++
            }
            // A zero-delay timer on the main scheduler posts the refresh as its own main-thread
            // task, instead of running it inside this event callback.
            Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {notifyItemChanged(changedPosition)})
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEvent(commentInfo: CommonCommentInfo){
        if (items.isNullOrEmpty()) return
        if (commentInfo.commentType==1 ||commentInfo.commentType==2){
            var index = 0
            // stays 0 when no item matches
            var changedPosition = 0
            for (item in items!!){
                when (item) {
                    is DynamicInfo -> {
                        if (commentInfo.commentType==1 && commentInfo.targetId==item.worksInfo?.worksId) {
                            // A works item without a comment list gets a new one. Storing it back
                            // keeps the inserted comment when the list was created here.
                            val list = item.worksInfo.commentList ?: ArrayList()
                            CommentUtil.insertComment(commentInfo,list)
                            item.worksInfo.commentList = list
                            item.worksInfo.commentNum++
                            changedPosition = index
                            break
                        }
                        if (commentInfo.commentType==2 && commentInfo.targetId==item.postInfo?.id) {
                            // Posts only get their count raised; no comment list is kept for them.
                            item.postInfo.commentNum++
                            changedPosition = index
                            break
                        }
                    }
                }
                index++
            }
            Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {notifyItemChanged(changedPosition)})
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWordCommentEvent(wordCommentResult: WordCommentResult){
        // Unlike the other handlers, no type filter applies here: any DynamicInfo whose wordInfo
        // id matches gets the event's comment type copied over.
        if (items.isNullOrEmpty()) return
        var index = 0
        // stays 0 when no item matches
        var changedPosition = 0
        for (item in items!!){
            when (item) {
                is DynamicInfo -> {
                    if (wordCommentResult.id==item.wordInfo?.id) {
                        item.wordInfo.commentType = wordCommentResult.commentType
                        changedPosition = index
                        break
                    }
                }
            }
            index++
        }
        Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {notifyItemChanged(changedPosition)})
    }

    /**
     * The id equals the position, so an item's id changes whenever it moves to another row.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
