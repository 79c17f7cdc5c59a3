/*
 * Binds one poem card in a list and wires its buttons to screens opened through IntentNavigator.
 * The poem id is kept in itemView.tag, so the text, cover and click listeners are set only when
 * the holder shows a different poem than before. The date line is set on every call. The picture
 * and write buttons cast the passed context to Activity, so bind must receive an Activity context.
 */
package com.midato.wenhuahutong.ui.poetry.adapter.holder

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.databinding.ItemPoetryDayBinding
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.TimeUtils

class PoetryDayViewHolder(private val binding: ItemPoetryDayBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(context: Context, data: PoetryInfo) {
        // skip rebinding when the view already shows this poem
        val bindId = itemView.tag ?: 0
        // On a first bind the tag is null, so 0 is compared with the poem id; a recycled holder
        // showing the same id keeps its views and listeners.
        if (bindId != data.id) {
            itemView.tag = data.id
            val poetryInfo = binding
            poetryInfo.title.text = data.title
            poetryInfo.author.text = data.authorName
            // Paragraphs are joined with newlines; a null content or paragraph list leaves the
            // text null, so the TextView shows nothing.
            poetryInfo.content.text = data.content?.getParagraphs()?.joinToString("\n")
            val image = binding.coverImage
            ImageLoader2.getInstance().loadImage(context, AppUtils.removeThumbSuffix(data.cover), image)

            poetryInfo.cardView.setOnClickListener {
                IntentNavigator.getInstance().openPoetryDetail(context, data.id)
            }
            poetryInfo.shareButton.setOnClickListener {
                IntentNavigator.getInstance().openPoetryShare(context, data)
            }
            poetryInfo.queryButton.setOnClickListener {
                // The query button does nothing when the poem has no content or no paragraphs.
                data.content?.getParagraphs()?.let { paragraphs ->
                    IntentNavigator.getInstance().openPoetryQueryWord(context, data.title, paragraphs)
                }
            }
            poetryInfo.pictureButton.setOnClickListener {
                // This button and the write button open the same screen and differ only in the int
                // passed.
                IntentNavigator.getInstance().openPublishPostWithPoetry(context as Activity,
                        data, 2)
            }
            poetryInfo.writeButton.setOnClickListener {
                IntentNavigator.getInstance().openPublishPostWithPoetry(context as Activity,
                        data, 1)
            }
        }
        // createAt is in seconds and is scaled to milliseconds, e.g. 86400 becomes 86400000,
        // before formatting as "dd / MM". This is outside the tag check, so it is refreshed even
        // when the rest is skipped.
        binding.dateText.text = SpanUtils.createSizedText(TimeUtils.format(data.createAt * 1000,
                "dd / MM"), 1.5f, 0, 2, false)
    }
}
