/*
 * Renders the home feed's hot-comment works block. The delegate claims any HomeRecommendInfo that
 * has a non-empty hotCommentWorksList and inflates the block layout. Its view holder then rebuilds
 * one row per works inside a container. Each row shows the cover, the title with the author, the
 * first comment in full, up to two more comments with the nickname tinted gray, and a total-count
 * line when more comments exist. The "more" button opens the full hot-comment works list. Tapping
 * a row opens that works' detail through the id stored in the row's tag, which the shared click
 * listener reads back.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.WorksListForHotCommentActivity
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

/**
 * Binds list elements typed as StoreItem, narrowed to HomeRecommendInfo once isForItem accepts
 * them.
 */
class HomeHotCommentWorksAdapterDelegate(private val context: Context) :
    ListItemDelegate<HomeRecommendInfo, StoreItem, HomeHotCommentWorksAdapterDelegate.MyViewHolder>() {

    /**
     * Resolved once per delegate and reused as the span color for every bottom-comment nickname
     * prefix.
     */
    private val grayColor = context.resources.getColor(R.color.text_color_gray_dark)

    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_hot_comment_works_block, parent, false)
        return MyViewHolder(view)
    }

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        // Returns false for other StoreItem types and for a null or empty list, so bindContent can
        // index the list without further guards.
        return item is HomeRecommendInfo && item.hotCommentWorksList != null && item.hotCommentWorksList.size > 0
    }

    override fun bindItem(item: HomeRecommendInfo, viewHolder: MyViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindInfo(item)
    }

    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {
        private val container: LinearLayout = itemView.findViewById(R.id.item_home_recommend_hot_comment_works_container)

        override fun bindContent(info: HomeRecommendInfo) {
            titleView?.setText(R.string.home_hot_comment_works_block_title)
            moreButton?.setText(R.string.home_hot_comment_works_block_more)
            moreButton?.setOnClickListener { context.startActivity(Intent(context, WorksListForHotCommentActivity::class.java)) }

            // Clears rows from any earlier bind so that a recycled holder does not keep stale
            // entries next to the new ones.
            container.removeAllViews()
            for (i in 0 until info.hotCommentWorksList.size) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_works_for_hot_comment, container, false)
                // The divider margin goes only between rows; with three works, rows two and three
                // get the top margin and the first sits flush.
                if (i != 0) {
                    val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.topMargin = context.resources.getDimensionPixelSize(R.dimen.works_for_hot_comment_divider_height)
                }
                container.addView(itemView)
                val cover = itemView.findViewById<ImageView>(R.id.item_works_hot_comment_cover)
                val portrait = itemView.findViewById<ImageView>(R.id.portrait)
                val icon = itemView.findViewById<ImageView>(R.id.type_icon)
                val nickName = itemView.findViewById<TextView>(R.id.item_works_hot_comment_nick_name)
                val comment = itemView.findViewById<TextView>(R.id.item_works_hot_comment_comment)
                val worksTitle = itemView.findViewById<TextView>(R.id.item_works_hot_comment_works_title)
                val bottomCommentContainer = itemView.findViewById<View>(R.id.item_works_hot_comment_bottom_container)
                val bottomCommentList = itemView.findViewById<LinearLayout>(R.id.item_works_hot_comment_bottom_comment_container)

                val worksInfo = info.hotCommentWorksList[i]
                // The row's tag carries the works id that clickListener reads back with toString
                // when the row is tapped.
                itemView.tag = worksInfo.worksId
                itemView.setOnClickListener(clickListener)

                // The cover's own tag remembers the works id it was loaded for, so the cover is only reloaded on change
                if ("" + cover.tag != worksInfo.worksId) {
                    cover.tag = worksInfo.worksId
                    ImageLoader2.getInstance().loadImage(context, worksInfo.cover, cover)
                }

                worksTitle.text = context.getString(R.string.works_for_hot_comment_first_comment_works_title_and_author_name, worksInfo.title, worksInfo.authorName)

                // Without comments, only the bottom list is hidden; the first-comment views keep
                // whatever the freshly inflated layout shows.
                if (worksInfo.commentList == null || worksInfo.commentList.isEmpty()) {
                    bottomCommentContainer.visibility = View.GONE
                } else {
                    val firstCommentInfo = worksInfo.commentList[0]
                    ImageLoader2.getInstance().loadPortrait(context, firstCommentInfo.authorPortrait, portrait)
                    ImageUtils.showUserBadge(icon, firstCommentInfo.userType, firstCommentInfo.userId)
                    nickName.text = context.getString(R.string.works_for_hot_comment_first_comment_name, firstCommentInfo.nickName)
                    comment.text = firstCommentInfo.content

                    // Caps the shown comments at three, counting the first one. With five
                    // comments, index 0 fills the top area and indices 1 and 2 go to the bottom
                    // list. With one comment the count is 1, so the bottom list is hidden.
                    val bottomCommentCount = Math.min(worksInfo.commentList.size, 3)
                    if (bottomCommentCount <= 1) {
                        bottomCommentContainer.visibility = View.GONE
                    } else {
                        bottomCommentContainer.visibility = View.VISIBLE
                        bottomCommentList.removeAllViews()
                        for (j in 1 until bottomCommentCount) {
                            val commentInfo = worksInfo.commentList[j]

                            val bottomCommentItemView = LayoutInflater.from(context).inflate(R.layout.item_works_for_hot_comment_bottom_comment, bottomCommentList, false)
                            val content = bottomCommentItemView.findViewById<View>(R.id.item_works_hot_comment_bottom_comment_content) as TextView
                            // The prefix is the nickname, a full-width colon and a space. Coloring
                            // the range from 0 to s.length tints all of it gray. For the nickname
                            // "Li" that range is the first four characters.
                            val s = commentInfo.nickName + "： "
                            content.text = SpanUtils.colorSpanRange(s + commentInfo.content, grayColor, 0, s.length)
                            bottomCommentList.addView(bottomCommentItemView)
                        }

                        //评论总数多于已显示条数时显示“共n条评论”
                        if (worksInfo.commentNum > bottomCommentCount) {
                            val commentCount = TextView(context)
                            commentCount.text = "共" + worksInfo.commentNum + "条评论"
                            commentCount.setTextColor(context.resources.getColor(R.color.text_color_gray_light))
                            // getDimensionPixelSize already yields pixels, so the size is passed
                            // in COMPLEX_UNIT_PX to avoid a second scaling.
                            commentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat())
                            bottomCommentList.addView(commentCount)
                        }
                    }
                }
            }
        }

        /**
         * Initialized when the holder is constructed, before any bind, and shared by every row. It
         * relies on each row's tag having been set in bindContent.
         */
        private val clickListener = View.OnClickListener { v ->
            val worksId = v.tag.toString()
            IntentNavigator.getInstance().openWorksDetail(context, worksId)
        }
    }
}
