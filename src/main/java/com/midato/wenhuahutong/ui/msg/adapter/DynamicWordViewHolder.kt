/*
 * Shows one word entry and turns taps on it into navigation or network requests. The entry holds
 * the author's portrait and badge, the sample text with its font name, a cover, a follow button,
 * good and so-so marks, and a line with the count and time. bind sets the view state on every
 * call, but it reloads images and content only when the word id differs from the one stored in the
 * item view's tag. Follow and rating taps go through a CommonRequestUtils that is created on the
 * first bind.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.WordInfo
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.WordPrefs
import java.util.concurrent.TimeUnit

class DynamicWordViewHolder(itemView: View, private val showFollowButton: Boolean) : RecyclerView.ViewHolder(itemView) {

    private val portraitView: ImageView = itemView.findViewById(R.id.portrait)
    private val typeIconView: ImageView = itemView.findViewById(R.id.type_icon)
    private val authorNameView: TextView = itemView.findViewById(R.id.item_dynamic_word_author_name_tv)
    private val followButton: Button = itemView.findViewById(R.id.follow_btn)
    private val contentView: TextView = itemView.findViewById(R.id.item_dynamic_word_content_tv)
    private val coverView: ImageView = itemView.findViewById(R.id.item_dynamic_word_cover_iv)
    private val goodContainer: View = itemView.findViewById(R.id.item_dynamic_word_good_container)
    private val sosoContainer: View = itemView.findViewById(R.id.item_dynamic_word_soso_container)
    private val goodIcon: View = itemView.findViewById(R.id.item_dynamic_word_good_v)
    private val sosoIcon: View = itemView.findViewById(R.id.item_dynamic_word_soso_v)
    private val timeView: TextView = itemView.findViewById(R.id.item_dynamic_word_time_tv)

    private val wordTypeHelper = WordPrefs()
    /**
     * It is created on the first bind from that call's context and reused afterwards. The request
     * helpers reach it through safe calls, so they do nothing before any bind.
     */
    private var requestUtils: CommonRequestUtils? = null

    fun bind(context: Context?, wordInfo: WordInfo) {
        if (requestUtils == null) {
            requestUtils = CommonRequestUtils(context)
        }

        // The tag holds the id of the word last bound, so unchanged items skip reloading images
        val currentItemWordId = itemView.tag?.toString() + ""
        if (currentItemWordId != wordInfo.id) {
            LogUtil.info("----->tag: ${currentItemWordId}, wordId: ${wordInfo.id}")
            itemView.tag = wordInfo.id
            ImageLoader2.getInstance().loadImage(context!!, wordInfo.portrait, portraitView)
            ImageUtils.showUserBadge(typeIconView, wordInfo.userType, wordInfo.authorId)
            // The content line joins the sample and the font name that WordPrefs returns for
            // wordType with a middle dot.
            contentView.text = "${wordInfo.sample} · ${wordTypeHelper.getFontName(context, wordInfo.wordType)}"

            val coverUrl = AppUtils.removeThumbSuffix(wordInfo.cover)
            ImageLoader2.getInstance().loadCover(context, coverUrl, coverView)
        }

        authorNameView.text = wordInfo.author

        // The user's own words never show a follow button. For other authors the constructor flag
        // decides. An already-followed author gets a disabled, INVISIBLE button, which keeps its
        // layout space, unlike GONE.
        if (App.getInstance().dataManager.userId == wordInfo.authorId) {
            followButton.visibility = View.GONE
        } else if (showFollowButton) {
            followButton.visibility = View.VISIBLE
            if (wordInfo.isFollow == 1) {
                followButton.setText(R.string.explore_attention_already)
                followButton.isEnabled = false
                followButton.visibility = View.INVISIBLE
            } else {
                followButton.setText(R.string.explore_attention_add)
                followButton.isEnabled = true
                followButton.visibility = View.VISIBLE
            }
        } else {
            followButton.visibility = View.GONE
        }

        // A createAt of 0 counts as no timestamp, so only the good count is shown. Any other value
        // adds the formatted time after a dot separator.
        timeView.text = if (wordInfo.createAt == 0L) {
            context?.getString(R.string.word_detail_good_cnt, wordInfo.goodCount)
        } else {
            "${context?.getString(R.string.word_detail_good_cnt, wordInfo.goodCount)} · ${TimeUtils.formatTime(wordInfo.createAt)}"
        }

        // commentType 1 marks good and 2 marks so-so. Any other value leaves both icons
        // unselected.
        goodIcon.isSelected = wordInfo.commentType == 1
        sosoIcon.isSelected = wordInfo.commentType == 2

        // Each tap source uses throttleFirst, so only the first click in a one-second window
        // triggers navigation or a request. The follow button states the same second as 1000 ms.
        portraitView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { IntentNavigator.getInstance().openHomePage(context, wordInfo.authorId) }

        followButton.clicks()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe { requestFollow(wordInfo) }

        contentView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { IntentNavigator.getInstance().openWordIntroduce(context, wordInfo.sample, 1) }

        goodContainer.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { requestCommentType(wordInfo, 1) }

        sosoContainer.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { requestCommentType(wordInfo, 2) }

        itemView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { IntentNavigator.getInstance().openWordDetail(context, wordInfo.id) }
    }

    private fun requestFollow(wordInfo: WordInfo) {
        requestUtils?.followUser(wordInfo.authorId)
    }

    /**
     * A rating is sent only when it differs from the stored one, so tapping the good or so-so
     * choice that is already selected sends nothing.
     */
    private fun requestCommentType(wordInfo: WordInfo, commentType: Int) {
        if (wordInfo.commentType != commentType) {
            requestUtils?.commentWord(wordInfo.id, commentType)
        }
    }
}
