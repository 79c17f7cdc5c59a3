/*
 * Delegate that claims video entries in a StoreItem list and binds them to item_video_list rows.
 * It accepts SimpleVideoInfo items directly and HomeRecommendInfo items by unwrapping their
 * videoInfo.
 */
package com.midato.wenhuahutong.ui.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.SimpleVideoInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

open class VideoListAdapterDelegate<I : StoreItem>(private var context: Context) : ListItemDelegate<I, StoreItem, VideoListViewHolder>() {

    var isContextMenuEnabled = false

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        // && binds tighter than ||, so the null check applies only to the HomeRecommendInfo case.
        return item is SimpleVideoInfo || item is HomeRecommendInfo && item.videoInfo != null
    }

    override fun onCreateViewHolder(parent: ViewGroup): VideoListViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false)
        val holder = VideoListViewHolder(itemView)
        // The flag is copied at creation, so a later change reaches only holders created
        // afterwards.
        holder.isContextMenuEnabled = isContextMenuEnabled
        return holder
    }

    override fun bindItem(item: I, viewHolder: VideoListViewHolder, payloads: List<Any>) {
        if (item is SimpleVideoInfo) {
            viewHolder.bind(context, item)
        } else if (item is HomeRecommendInfo) {
            viewHolder.bind(context, item.videoInfo)
        }
    }
}
