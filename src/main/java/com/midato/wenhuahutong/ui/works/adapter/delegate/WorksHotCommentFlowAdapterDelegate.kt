/*
 * Renders a hot-comment card for a works: the cover, the title with the author's name, and the
 * first entry of its comment list with that commenter's portrait, badge and nickname. Items are
 * either a WorksInfo or a HomeRecommendInfo whose hotCommentWorksInfo is set. The inner view
 * holder uses the outer context to load covers. It keeps the last works id and portrait in view
 * tags, so rebinding the same data skips the image loads.
 */
package com.midato.wenhuahutong.ui.works.adapter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator

/**
 * 热评瀑布流，热评数据源为worksInfo
 */
class WorksHotCommentFlowAdapterDelegate<I : StoreItem> (
    private var context: Context
) : ListItemDelegate<I, I, RecyclerView.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
    return createFlowViewHolder(parent)
  }

  override fun bindItem(
      item: I, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>
  ) {
    // Holders come only from createFlowViewHolder, so this cast to the inner holder type holds.
    // Payloads are not read.
    bindFlowItem(item, viewHolder as WorksHotCommentFlowAdapterDelegate<I>.WorksHotCommentFlowViewHolder, payloads!!)


  }

  fun isForViewType(item: I, items: MutableList<I>, position: Int): Boolean {
    return isForItem(item, items, position)
  }

  override fun isForItem(item: I, list: MutableList<I>, position: Int): Boolean {
    // A HomeRecommendInfo matches only with a non-null hotCommentWorksInfo, which bindFlowItem
    // passes to bind.
    return item is WorksInfo || (item is HomeRecommendInfo && item.hotCommentWorksInfo != null)
  }

  protected fun createFlowViewHolder(parent: ViewGroup): WorksHotCommentFlowViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.item_works_flow_for_hot_comment, parent, false)
    return WorksHotCommentFlowViewHolder(view)
  }

  protected fun bindFlowItem(item: I, viewHolder: WorksHotCommentFlowViewHolder, payloads: List<Any>) {
    if (item is WorksInfo) {
      viewHolder.bind(context, item)
    } else if (item is HomeRecommendInfo) {
      val worksInfo = item.hotCommentWorksInfo
      viewHolder.bind(context, worksInfo)
    }

  }

  inner class WorksHotCommentFlowViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var coverView: ImageView = itemView.findViewById(R.id.item_works_hot_comment_cover)

    private var portraitView: ImageView = itemView.findViewById(R.id.portrait)
    private var typeIconView: ImageView = itemView.findViewById(R.id.type_icon)
    private var nickNameView: TextView = itemView.findViewById(R.id.item_works_hot_comment_nick_name)
    private var commentView: TextView = itemView.findViewById(R.id.item_works_hot_comment_comment)
    private var worksTitleView: TextView = itemView.findViewById(R.id.item_works_hot_comment_works_title)

    fun bind(context: Context, worksInfo: WorksInfo) {
      // The tag is turned into a string, so a null tag becomes "null", and compared with worksId.
      // The cover is loaded only when the holder now shows a different works.
      if ("" + itemView.tag != worksInfo.worksId) {
        itemView.tag = worksInfo.worksId
        ImageLoader2.getInstance().loadCover(this@WorksHotCommentFlowAdapterDelegate.context, worksInfo.cover, coverView)
      }
      worksTitleView.text = context.getString(R.string.works_for_hot_comment_first_comment_works_title_and_author_name, worksInfo.title, worksInfo.authorName)

      val list = worksInfo.commentList
      if (list != null && list.isNotEmpty()) {
        val info = list[0]
        // The portrait is reloaded only when the first commenter's portrait differs from the one
        // in the tag. The badge is refreshed under the same check.
        if ("" + portraitView.tag != info.authorPortrait) {
          portraitView.tag = info.authorPortrait
          ImageLoader2.getInstance().loadPortrait(context, info.authorPortrait, portraitView)
          ImageUtils.showUserBadge(typeIconView, info.userType, info.userId )
        }
        nickNameView.text = context.getString(R.string.works_for_hot_comment_first_comment_name, info.nickName)
        commentView.text = info.content
      } else {
        portraitView.tag = null
        portraitView.setImageDrawable(null)
        typeIconView.setImageDrawable(null)
        nickNameView.text = ""
        commentView.text = ""
      }

      // The listener is set again on each bind, so a click opens the detail of the works bound now
      // and not of an earlier one.
      itemView.setOnClickListener { IntentNavigator.getInstance().openWorksDetail(context, worksInfo.worksId) }

    }
  }


}
