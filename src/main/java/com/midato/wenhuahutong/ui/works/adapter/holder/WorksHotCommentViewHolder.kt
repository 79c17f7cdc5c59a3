/*
 * Binds one works entry in a RecyclerView list: its cover, a title line with the author, the first
 * comment as a headline with its author's portrait and badge, and up to two more comments plus a
 * total count in a bottom container. Tags on the item view and on the portrait record what was
 * last loaded, so those images are fetched again only when the bound works id or portrait string
 * changes. A click on the item opens the works detail for the bound works id.
 */
package com.midato.wenhuahutong.ui.works.adapter.holder

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

import kotlin.math.min

class WorksHotCommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val coverImage = itemView.findViewById<ImageView>(R.id.item_works_hot_comment_cover)
    private val portraitImage = itemView.findViewById<ImageView>(R.id.portrait)
    private val typeIcon = itemView.findViewById<ImageView>(R.id.type_icon)
    private val nickNameView = itemView.findViewById<TextView>(R.id.item_works_hot_comment_nick_name)
    private val commentView = itemView.findViewById<TextView>(R.id.item_works_hot_comment_comment)
    private val worksTitleView = itemView.findViewById<TextView>(R.id.item_works_hot_comment_works_title)

    private val bottomContainer = itemView.findViewById<View>(R.id.item_works_hot_comment_bottom_container)
    private val bottomCommentContainer = itemView.findViewById<LinearLayout>(R.id.item_works_hot_comment_bottom_comment_container)

    /**
     * Resolved on the first bind and reused by later binds to color the nickname prefix of each
     * bottom comment.
     */
    private var grayTextColor: Int? = null

    fun bind(context: Context, worksInfo: WorksInfo) {
        if (grayTextColor == null) {
            grayTextColor = context.resources.getColor(R.color.text_color_gray_dark)
        }

        // The tag holds the bound works id so the cover is only reloaded for new data
        val isSameData = "${itemView.tag}" == worksInfo.worksId
        if (!isSameData) {
            itemView.tag = worksInfo.worksId
            ImageLoader2.getInstance().loadImage(context, worksInfo.cover, coverImage)
        }

        worksTitleView.text = context.getString(R.string.works_for_hot_comment_first_comment_works_title_and_author_name, worksInfo.title, worksInfo.authorName)

        if (worksInfo.commentList?.isNotEmpty() == true) {
            val commentInfo = worksInfo.commentList!![0]
            // The badge update sits inside this check, so it runs only when the portrait string
            // differs from the one stored in the tag.
            if ("${portraitImage.tag}" != commentInfo.authorPortrait) {
                portraitImage.tag = commentInfo.authorPortrait
                ImageLoader2.getInstance().loadPortrait(context, commentInfo.authorPortrait, portraitImage)
                ImageUtils.showUserBadge(typeIcon, commentInfo.userType, commentInfo.userId)
            }
            nickNameView.text = context.getString(R.string.works_for_hot_comment_first_comment_name, commentInfo.nickName)
            commentView.text = commentInfo.content

            // Caps the shown comments at three. For example, 5 comments give listSize 3, so
            // indices 1 and 2 go to the bottom rows; a single comment gives listSize 1 and the
            // bottom container is hidden.
            val listSize = min(worksInfo.commentList!!.size, 3)
            if (listSize > 1) {
                bottomContainer.visibility = View.VISIBLE
                // A recycled holder still holds rows from its previous bind; without this clear,
                // rows would pile up on each rebind.
                bottomCommentContainer.removeAllViews()

                for (i in 1 until listSize) {
                    val commentInfo = worksInfo.commentList!![i]
                    val commentItem = LayoutInflater.from(context).inflate(R.layout.item_works_for_hot_comment_bottom_comment, bottomCommentContainer, false)
                    val commentContent = commentItem.findViewById<TextView>(R.id.item_works_hot_comment_bottom_comment_content)
                    val sb = "${commentInfo.nickName}： ${commentInfo.content}"
                    // Only the nickname prefix, including the full-width colon and space, is
                    // grayed. For example, nickname "Li" gives the range 0 to 4.
                    commentContent.text = SpanUtils.colorSpanRange(sb, grayTextColor!!, 0, "${commentInfo.nickName}： ".length)
                    bottomCommentContainer.addView(commentItem)
                }

                // commentNum is the total count, not the list size. For example, commentNum 10
                // with 3 comments shown appends a footer that shows the total.
                if (worksInfo.commentNum > listSize) {
                    val tailSizeText = TextView(context)
                    tailSizeText.text = "共${worksInfo.commentNum}条评论"
                    tailSizeText.setTextColor(context.resources.getColor(R.color.text_color_gray_light))
                    // The size is set in pixels because getDimensionPixelSize has already
                    // converted the dimension.
                    tailSizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat())
                    bottomCommentContainer.addView(tailSizeText)
                }
            } else {
                bottomContainer.visibility = View.GONE
            }
        } else {
            // Clearing the portrait tag makes the next bind that has comments load the portrait
            // and badge again.
            nickNameView.text = null
            commentView.text = null
            portraitImage.tag = null
            portraitImage.setImageDrawable(null)
            typeIcon.setImageDrawable(null)
            bottomContainer.visibility = View.GONE
        }

        // A new listener is set on each bind, so a click opens the works that is currently bound,
        // not an earlier item shown in this recycled view.
        itemView.setOnClickListener(WorksClickListener(context, worksInfo))
    }

    class WorksClickListener(private val context: Context, private val worksInfo: WorksInfo) : View.OnClickListener {
        override fun onClick(v: View?) {
            IntentNavigator.getInstance().openWorksDetail(context, worksInfo.worksId)
        }
    }
}
