/*
 * Shows a word item's rounded cover with two rating choices, good (1) and so-so (2), selected to
 * match commentType. Tapping a choice that differs from the current one sends commentWord through
 * a request helper the holder keeps. Tapping the row opens the word detail. Like the news row, the
 * tag holds the id whose cover was last loaded, so rebinding the same id skips the image load but
 * refreshes the icons and click handling.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.WordInfo
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class DynamicWordFlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Created on the first bind with that bind's context, then reused for the holder's whole life,
     * even if later binds pass another context.
     */
    private var requestUtils: CommonRequestUtils? = null
    private val coverView: ImageView = itemView.findViewById(R.id.item_dynamic_word_cover_iv)
    private val goodContainer: View = itemView.findViewById(R.id.item_dynamic_word_good_container)
    private val sosoContainer: View = itemView.findViewById(R.id.item_dynamic_word_soso_container)
    private val goodIcon: View = itemView.findViewById(R.id.item_dynamic_word_good_v)
    private val sosoIcon: View = itemView.findViewById(R.id.item_dynamic_word_soso_v)

    fun bind(context: Context?, wordInfo: WordInfo) {
        if (requestUtils == null) {
            requestUtils = CommonRequestUtils(context)
        }
        // The cover is only reloaded when the holder is bound to a different word item
        val tagId = itemView.tag?.toString() + ""
        // Without a tag, tagId is the text "null", so a fresh holder loads its cover.
        val hasBind = tagId == wordInfo.id
        if (!hasBind) {
            LogUtil.info("----->tag: $tagId, wordId: ${wordInfo.id}")
            itemView.tag = wordInfo.id

            // context must be non-null here, since the !! throws otherwise.
            ImageLoader2.getInstance().displayRoundCornered(context!!,
                    AppUtils.removeThumbSuffix(wordInfo.cover), coverView)
        }

        // A commentType other than 1 or 2 leaves both icons unselected.
        goodIcon.isSelected = wordInfo.commentType == 1
        sosoIcon.isSelected = wordInfo.commentType == 2

        goodContainer.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(clickEvent: Unit) {
                        updateCommentType(wordInfo, 1)
                    }
                })

        sosoContainer.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Unit> {
                    override fun accept(clickEvent: Unit) {
                        updateCommentType(wordInfo, 2)
                    }
                })

        itemView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(WordActionClickConsumer(context, wordInfo))
    }

    /**
     * Sends a request only when the choice changes: with commentType 1, tapping good does nothing
     * and tapping so-so calls commentWord(id, 2). Neither wordInfo.commentType nor the icons
     * change here, so the new selection shows only after the row is bound again with updated data.
     */
    private fun updateCommentType(wordInfo: WordInfo, commentType: Int) {
        if (wordInfo.commentType != commentType) {
            requestUtils?.commentWord(wordInfo.id, commentType)
        }
    }

    /**
     * Holds the context and item from its bind, so a row tap opens the detail page of the word
     * shown at that bind.
     */
    private class WordActionClickConsumer(private val context: Context?,
                                          private val wordInfo: WordInfo)
        : Consumer<Unit> {

        override fun accept(clickEvent: Unit) {
            IntentNavigator.getInstance().openWordDetail(context, wordInfo.id)
        }

    }
}
