/*
 * Row holder for a video list. bind fills the cover, title, a counts line and a price label, then
 * installs a click listener that opens the video's detail page by id. When isContextMenuEnabled is
 * set, bind also installs a long-click listener that shows the row's context menu. The cover
 * view's tag remembers which cover it last loaded, so rebinding the same video into a recycled row
 * skips reloading the image.
 */
package com.midato.wenhuahutong.ui.video.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.SimpleVideoInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator

open class VideoListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var isContextMenuEnabled = false

    private val coverImageView: ImageView = itemView.findViewById(R.id.item_video_list_cover_iv)
    private val titleTextView: TextView = itemView.findViewById(R.id.item_video_list_title_tv)
    private val countTextView: TextView = itemView.findViewById(R.id.item_video_list_count_tv)
    private val priceTextView: TextView = itemView.findViewById(R.id.item_video_list_price_tv)
    fun bind(context: Context, info: SimpleVideoInfo) {
        val tag = coverImageView.tag
        val tagStr = tag?.toString() ?: ""
        // Compares the raw cover before removeThumbSuffix; a different cover replaces the tag and
        // starts a new load.
        if (tagStr != info.cover) {
            coverImageView.tag = info.cover
            val url = AppUtils.removeThumbSuffix(info.cover)
            ImageLoader2.getInstance().loadCover(context, url, coverImageView)
        }
        titleTextView.text = info.title
        countTextView.text = context.getString(R.string.video_list_item_count, info.classCount, info.watchCount, info.commentCount)
        // Example: a price of 0 or below shows the free label in green, while any positive price
        // goes through formatAmount into the red price string.
        if (info.price > 0) {
            priceTextView.setTextColor(context.getResources().getColor(R.color.text_color_red))
            priceTextView.text = context.getString(R.string.video_price_format, CommonUtils.formatAmount(info.price))
        } else {
            priceTextView.setTextColor(context.getResources().getColor(R.color.base_green))
            priceTextView.text = context.getString(R.string.free)
        }
        // A new listener is made on every bind, so a click always opens the video currently bound.
        itemView.setOnClickListener(VideoClickListener(context, info))
        // This only adds the listener and never removes it; with the flag off, this method
        // installs no long-click listener.
        if (isContextMenuEnabled) {
            itemView.setOnLongClickListener(LongClickMenuListener)
        }
    }

    private class VideoClickListener(private val context: Context, private val info: SimpleVideoInfo) : View.OnClickListener {
        override fun onClick(v: View) {
            IntentNavigator.getInstance().openVideoDetail(context, info.id)
        }
    }

    /**
     * One stateless instance is shared by all rows; returning true consumes the long press, so no
     * click follows it.
     */
    private object LongClickMenuListener : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            v.showContextMenu()
            return true
        }
    }

}
