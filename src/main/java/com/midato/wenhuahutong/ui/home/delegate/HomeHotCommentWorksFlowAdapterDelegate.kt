/*
 * Renders a home-feed block that lists works with hot comments, as a delegate in a RecyclerView
 * list of StoreItem. isForItem claims an item only when it is a HomeRecommendInfo whose
 * hotCommentWorksList is non-null and non-empty. onCreateViewHolder inflates the block layout, and
 * bindItem casts the item and holder and passes them to MyViewHolder.bindInfo. In bindContent the
 * holder clears its container and inflates one row per works, so rows are rebuilt on every bind.
 * Each row shows the cover, the title and author, the first comment in full, and up to two more
 * comments with the commenter's name colored; tapping a row opens the works detail by the id
 * stored in its tag.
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

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.WorksDetailInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.ui.works.WorksListForHotCommentActivity
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

/**
 * The context passed in is used for inflation, string and color lookups, image loading and
 * navigation in every holder this delegate creates.
 */
class HomeHotCommentWorksFlowAdapterDelegate(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {
    /**
     * Resolved once at construction and applied to the nickname prefix of each extra comment row.
     */
    private val textColor: Int
    init {
        val resources = context.resources
        textColor = resources.getColor(R.color.text_color_gray_dark)
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        return createMyViewHolder(group)
    }

    override fun bindItem(o: StoreItem, holder: RecyclerView.ViewHolder, list: List<Any>) {
        bindViewHolder(o as HomeRecommendInfo, holder as MyViewHolder, list)
    }

    /**
     * Adapts an untyped item and list to isForItem; the item cast throws ClassCastException for
     * any value that is not a StoreItem.
     */
    fun isForViewType(o: Any, list: List<Any?>, i: Int): Boolean {
        return isForItem(o as StoreItem, list as List<StoreItem>, i)
    }

    protected fun createMyViewHolder(parent: ViewGroup): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
                R.layout.item_home_hot_comment_works_block, parent, false)
        return MyViewHolder(itemView)
    }


    /**
     * True only for a HomeRecommendInfo carrying at least one hot-comment works; any other
     * StoreItem, or a null or empty list, gives false.
     */
    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        var ret = false
        if (item is HomeRecommendInfo) {
            val info = item
            ret = if (info.hotCommentWorksList != null && info.hotCommentWorksList.size > 0) true else false
        }
        return ret
    }

    protected fun bindViewHolder(item: HomeRecommendInfo, viewHolder: MyViewHolder, payloads: List<Any?>) {
        viewHolder.bindInfo(item)
    }

    /**
     * Holds the rows container and one shared click listener; bindContent fills the title view and
     * more button inherited from CommonHomeViewHolder, then rebuilds the rows.
     */
    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {
        private val container: LinearLayout
        private val clickListener: View.OnClickListener

        init {
            container = itemView
                .findViewById<LinearLayout>(
                        R.id.item_home_recommend_hot_comment_works_container)
            // One listener serves all rows by reading back the works id that bindContent stores as
            // each row's tag.
            clickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    val id = v.getTag().toString()
                    IntentNavigator.getInstance().openWorksDetail(context, id)
                }
            }
        }

        public override fun bindContent(info: HomeRecommendInfo) {
            // The title view and the more button are nullable here, hence the checks before each
            // use.
            if (titleView != null) titleView!!.setText(R.string.home_hot_comment_works_block_title)
            if (moreButton != null) {
                moreButton!!.setText(R.string.home_hot_comment_works_block_more)
            }
            if (moreButton != null) {
                // The more button opens the full hot-comment works list; each bind replaces the
                // previous listener with a new one.
                moreButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val intent = Intent(
                                context,
                                WorksListForHotCommentActivity::class.java
                        )
                        context.startActivity(intent)
                    }
                })
            }
            // Rows are rebuilt from scratch on each bind, so a recycled holder never keeps rows
            // from an earlier item.
            container.removeAllViews()
            val itemsList: MutableList<WorksDetailInfo> = info.hotCommentWorksList
            var i = 0
            val size: Int = itemsList.size
            while (i < size) {
                val flowItemView = LayoutInflater.from(context).inflate(
                        R.layout.item_works_for_hot_comment, container, false)
                // Every row after the first gets the divider height as its top margin, so three
                // works produce two gaps.
                if (i != 0) {
                    val res = context.resources
                    (flowItemView.layoutParams as LinearLayout.LayoutParams).topMargin = res.getDimensionPixelSize(R.dimen.works_for_hot_comment_divider_height)
                }
                container.addView(flowItemView)

                val coverView = flowItemView.findViewById<ImageView>(
                        R.id.item_works_hot_comment_cover)
                val portraitView = flowItemView.findViewById<ImageView>(
                        R.id.portrait)
                val typeIcon = flowItemView.findViewById<ImageView>(
                        R.id.type_icon)
                val nickNameView = flowItemView.findViewById<TextView>(
                        R.id.item_works_hot_comment_nick_name)
                val commentView = flowItemView.findViewById<TextView>(
                        R.id.item_works_hot_comment_comment)
                val worksTitleView = flowItemView.findViewById<TextView>(
                        R.id.item_works_hot_comment_works_title)
                val bottomContainer = flowItemView.findViewById<View>(
                        R.id.item_works_hot_comment_bottom_container)
                val bottomCommentContainer = flowItemView.findViewById<LinearLayout>(
                        R.id.item_works_hot_comment_bottom_comment_container)

                val worksInfo = info.hotCommentWorksList[i]
                // This works id is what clickListener reads when the row is tapped.
                flowItemView.setTag(worksInfo.worksId)
                flowItemView.setOnClickListener(clickListener)

                // the cover view's tag remembers the works id whose cover was loaded into it
                if ("" + coverView.tag != worksInfo.worksId) {
                    // Loading is skipped only when the tag already equals this works id; the tag
                    // is concatenated with "" so that a null tag is compared as a string.
                    coverView.setTag(worksInfo.worksId)
                    ImageLoader2.getInstance().loadImage(context, worksInfo.cover,
                            coverView)
                }
                worksTitleView.setText(
                        context.getString(R.string.works_for_hot_comment_first_comment_works_title_and_author_name,
                                worksInfo.title, worksInfo.authorName))

                // A works without comments shows only its cover and title; i is advanced before
                // continue because the while loop has no other increment.
                if (worksInfo.commentList == null || worksInfo.commentList.isEmpty()) {
                    bottomContainer.visibility = View.GONE
                    i++
                    continue
                }
                // The first comment is shown in full above the bottom section.
                val commentInfo = worksInfo.commentList!![0]

                // only reload the portrait when it differs from the one already shown
                if ("" + portraitView.tag != commentInfo.authorPortrait) {
                    portraitView.tag = commentInfo.authorPortrait
                    ImageLoader2.getInstance().loadPortrait(context,
                            commentInfo.authorPortrait, portraitView)
                    // The user badge is refreshed only together with the portrait, inside the same
                    // tag check.
                    ImageUtils.showUserBadge(typeIcon, commentInfo.userType,
                            commentInfo.userId)
                }

                nickNameView.setText(
                        context.getString(R.string.works_for_hot_comment_first_comment_name,
                                commentInfo.nickName))
                commentView.setText(commentInfo.content)
                // At most three comments are shown: the first above, and up to two in the bottom
                // section. With five comments commentNum is 3, so the rows for indexes 1 and 2 are
                // added; with one comment it is 1, and the bottom section is hidden.
                val commentNum = Math.min(worksInfo.commentList!!.size, 3)
                if (commentNum <= 1) {
                    bottomContainer.visibility = View.GONE
                    i++
                    continue
                }
                bottomContainer.visibility = View.VISIBLE
                // Cleared before adding, so this row's bottom section holds only this works'
                // comments.
                bottomCommentContainer.removeAllViews()
                run {
                    var j = 1
                    while (j < commentNum) {
                        val commentInfo = worksInfo.commentList!![j]
                        val flowCommentItemView = LayoutInflater.from(context).inflate(
                                R.layout.item_works_for_hot_comment_bottom_comment,
                                bottomCommentContainer, false)
                        val commentContentView = flowCommentItemView.findViewById<TextView>(
                                R.id.item_works_hot_comment_bottom_comment_content)
                        // The nickname plus a full-width colon and a space form a prefix, and
                        // colorSpanRange colors characters 0 up to its length with textColor; for
                        // example, a nickname "ab" gives a 4-character colored prefix.
                        val nickName = commentInfo.nickName + "： "
                        commentContentView.text = SpanUtils.colorSpanRange(
                                nickName + commentInfo.content, textColor, 0,
                                nickName.length)
                        bottomCommentContainer.addView(flowCommentItemView)
                        j++
                    }
                }
                // A total-count line is appended only when the works reports more comments than
                // are shown: a count of 8 with 3 shown adds it, while 3 with 3 shown does not.
                if (worksInfo.commentNum > commentNum) {
                    val moreCommentView = TextView(context)
                    moreCommentView.text = "共" + worksInfo.commentNum + "条评论"
                    moreCommentView.setTextColor(context.resources.getColor(R.color.text_color_gray_light))
                    // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to
                    // avoid scaling it a second time.
                    moreCommentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat())
                    bottomCommentContainer.addView(moreCommentView)
                }
                i++
            }
        }
    }
}
