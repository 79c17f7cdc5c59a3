/*
 * Fills one question-and-answer list row from a QuestionAndAnswerInfo: the question title, the
 * answer author's portrait, badge and name, the answer text, an optional cover image and a
 * like/comment summary. bind keeps the shown answerId in itemView.tag, so a recycled row that
 * shows the same answer again skips the image loads and static text. The counts, the answer-count
 * label and all four click listeners are refreshed on every call. Each listener opens a screen
 * through IntentNavigator for the ids of the item bound last.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.QuestionAndAnswerInfo
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator

/**
 * The views are found once, when the holder is created, and bind only writes to them.
 */
open class QuestionAnswerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val portraitView = itemView.findViewById<ImageView>(R.id.portrait)
    private val typeIconView = itemView.findViewById<ImageView>(R.id.type_icon)
    private val nameView = itemView.findViewById<TextView>(R.id.item_answer_name_tv)
    private val titleView = itemView.findViewById<TextView>(R.id.item_question_answer_title_tv)
    private val likeCountView = itemView.findViewById<TextView>(R.id.item_answer_like_count_tv)
    private val coverView = itemView.findViewById<ImageView>(R.id.item_answer_cover_iv)
    private val contentView = itemView.findViewById<TextView>(R.id.item_answer_content_tv)
    private val answerCountView = itemView.findViewById<TextView>(R.id.item_question_answer_answer_count_tv)
    private val answerContainer = itemView.findViewById<View>(R.id.item_answer_container)

    fun bind(context: Context, questionAndAnswerInfo: QuestionAndAnswerInfo) {
        val answerInfo = questionAndAnswerInfo.answerInfo
        // Rebind the static parts only when a different answer is shown
        if ((itemView.tag?: "") != answerInfo.answerId) {
            itemView.tag = answerInfo.answerId
            titleView.text = questionAndAnswerInfo.questionInfo.title
            ImageLoader2.getInstance().loadImage(context, answerInfo.portrait, portraitView)
            ImageUtils.showUserBadge(typeIconView, answerInfo.userType, answerInfo.authorId)
            nameView.text = answerInfo.authorName
            contentView.text = answerInfo.content
            // Only the first image becomes the cover. A null or empty list hides the cover view,
            // so a row reused for a different answer does not keep the old cover.
            answerInfo.images?.let {
                if (it.isNotEmpty()) {
                    coverView.visibility = View.VISIBLE
                    ImageLoader2.getInstance().loadCover(context, it[0], coverView)
                } else {
                    coverView.visibility = View.GONE
                }
            }?: run {
                coverView.visibility = View.GONE
            }
        }
        // Joins whichever counts are positive. With likeNum 3 and commentNum 2 this gives "3赞 ·
        // 2评论", with likeNum 3 and commentNum 0 it gives "3赞", and with both zero the text is
        // cleared.
        likeCountView.text = when {
            answerInfo.likeNum > 0 && answerInfo.commentNum > 0 -> {
                "${answerInfo.likeNum}赞 · ${answerInfo.commentNum}评论"
            }
            answerInfo.likeNum > 0 -> {
                "${answerInfo.likeNum}赞"
            }
            answerInfo.commentNum > 0 -> {
                "${answerInfo.commentNum}评论"
            }
            else -> {
                ""
            }
        }
        // The formatted answer count from the string resource gets " >" appended, and this label
        // also opens the question detail.
        answerCountView.text = "${context.getString(R.string.question_answer_num_format, questionAndAnswerInfo.questionInfo.answerNum)} >"
        // These listeners are set outside the tag check, so each one captures this call's
        // answerInfo and questionInfo rather than the item the row showed first.
        portraitView.setOnClickListener {
            IntentNavigator.getInstance().openHomePage(context, answerInfo.authorId)
        }
        titleView.setOnClickListener {
            IntentNavigator.getInstance().openQuestionDetail(context, questionAndAnswerInfo.questionInfo.questionId)
        }
        answerContainer.setOnClickListener {
            IntentNavigator.getInstance().openAnswerDetail(context, answerInfo.answerId)
        }
        answerCountView.setOnClickListener {
            IntentNavigator .getInstance().openQuestionDetail(context, questionAndAnswerInfo.questionInfo.questionId)
        }
    }
}
