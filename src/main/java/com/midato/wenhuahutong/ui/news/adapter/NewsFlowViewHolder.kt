/*
 * Holds one flow row and fills its title and cover from a NewsInfo, opening the news detail when
 * the row is tapped.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator

open class NewsFlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView
    private val coverView: ImageView

    init {
        titleView = itemView.findViewById(R.id.title_view)
        coverView = itemView.findViewById(R.id.news_img)
    }

    open fun bind(context:Context, newsInfo:NewsInfo) {
        // The view tag remembers the id last drawn. Binding the same id again skips resetting the
        // text and reloading the image. A holder with no tag compares as the string "null".
        if ((""+itemView.tag) != newsInfo.id) {
            itemView.tag = newsInfo.id

            if (!TextUtils.isEmpty(newsInfo.cover)) {
                coverView.visibility = View.VISIBLE;
                ImageLoader2.getInstance().loadImage(context, newsInfo.cover, coverView)
            }else {
                coverView.visibility = View.GONE;
            }

            titleView.text = newsInfo.title;
        }

        // Set on every bind, outside the tag check, so a tap opens the detail of the item bound
        // most recently.
        itemView.setOnClickListener {
            IntentNavigator.getInstance().openNewsDetail(context, newsInfo.id)
        }
    }
}
