/*
 * Adapts a ranked list of works for a load-more RecyclerView and keeps its rows in step with like,
 * follow and comment results posted on the default EventBus. The adapter is subscribed only while
 * attached to a RecyclerView, so results posted while it is detached are not applied. Each handler
 * finds the matching WorksInfo items, changes their fields in place, then posts a refresh to the
 * main thread.
 */
package com.midato.wenhuahutong.ui.works.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ShareListener
import com.midato.wenhuahutong.model.CommonCommentInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.ui.home.delegate.CommonEmptyAdapterDelegate
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.adapter.delegate.WorksAdapterDelegate
import com.midato.wenhuahutong.utils.CommentUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class WorksRankListAdapter(
    context: Context, dataList: List<WorksInfo>,
    showPortrait: Boolean, loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener?,
    shareListener: ShareListener?
) : BaseLoadMoreDelegationAdapter(loadMoreListener), BaseMarker {

  init {
    delegatesManager.addDelegate(WorksAdapterDelegate<StoreItem>(context, showPortrait, this, shareListener))
    delegatesManager.setFallbackDelegate(CommonEmptyAdapterDelegate())
    setItems(dataList)
  }

  /**
   * Secondary constructor that passes true for showPortrait.
   */
  constructor(
      context: Context,
      dataList: List<WorksInfo>,
      loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener?,
      shareListener: ShareListener?
  ) : this(context, dataList, true, loadMoreListener, shareListener)

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }


  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Paired with the unregister call in onDetachedFromRecyclerView, so events reach the adapter
    // only while a RecyclerView holds it.
    EventBus.getDefault().register(this)
  }


  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    super.onDetachedFromRecyclerView(recyclerView)
    EventBus.getDefault().unregister(this)

  }

  /**
   * Runs on the main thread. Item fields are changed here, and the notify call is posted to the
   * main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onLikeEvent(likeResult: CommonLikeResult) {
    // Only like results with likeType 1 are applied; any other type, or an empty list, returns at
    // once.
    if (items.isNullOrEmpty() || likeResult.likeType != 1) {
      return
    }
    // If no works matches targetId, position stays 0 and row 0 is the one refreshed.
    var position = 0
    for (i in 0 until items!!.size) {
      val info = items!![i]
      if (info is WorksInfo && likeResult.likeType == 1 && likeResult.targetId == info.worksId) {
        info.likeNum = likeResult.likeNum
        info.isLike = likeResult.isLike
        position = i
        // The search stops at the first match, so one like result updates at most one row.
        break
      }
    }
    // A zero-delay timer on the main-thread scheduler defers the notify call to a later
    // main-thread pass instead of running it inside the event handler.
    Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe {
          notifyItemChanged(position)
        }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onFollowEvent(followResult: FollowUserResult) {
    if (items.isNullOrEmpty()) {
      return
    }
    // Every works by the followed author is updated, not only the first, which is why the whole
    // data set is refreshed below.
    for (i in 0 until items!!.size) {
      val info = items!![i]
      if (info is WorksInfo && info.authorId == followResult.followUserId) {
        info.isFollow = followResult.isFollow
      }
    }
    Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe {
          notifyDataSetChanged()
        }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onCommentEvent(commentInfo: CommonCommentInfo) {
    // Only comments with commentType 1 are applied to this list.
    if (items.isNullOrEmpty() || commentInfo.commentType != 1) {
      return
    }
    var position = 0
    for (i in 0 until items!!.size) {
      val info = items!![i]
      if (info is WorksInfo && commentInfo.targetId == info.worksId) {
        // A works with no comment list gets a new one; CommentUtil inserts the comment, the list
        // is stored back and commentNum goes up by one.
        val list = info.commentList ?: arrayListOf()
        CommentUtil.insertComment(commentInfo, list)
        info.commentList = list
        info.commentNum++
        position = i
        break
      }
    }

    Observable.timer(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe {
          notifyItemChanged(position)
        }
  }

}
