/*
 * Fills a news row with the author's portrait, badge, name, the cover, title and formatted time.
 * Tapping the portrait opens the author's home page, and tapping the row opens the news detail.
 * The row's tag holds the id of the news whose images were last loaded, so binding the same item
 * again skips the image loads but still refreshes the text and the click handling.
 */
package com.midato.wenhuahutong.ui.msg.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TimeUtils
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class DynamicNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val portraitView: ImageView = itemView.findViewById(R.id.portrait)
    private val typeIconView: ImageView = itemView.findViewById(R.id.type_icon)
    private val authorNameView: TextView = itemView.findViewById(R.id.item_dynamic_news_author_name_tv)
    private val coverView: ImageView = itemView.findViewById(R.id.item_dynamic_news_cover_iv)
    private val titleView: TextView = itemView.findViewById(R.id.item_dynamic_news_title_tv)
    private val timeView: TextView = itemView.findViewById(R.id.item_dynamic_news_time_tv)

    fun bind(context: Context?, newsInfo: NewsInfo) {
        // Images are only reloaded when the holder is bound to a different news item
        val tagId = itemView.tag?.toString() + ""
        // A holder that has never been bound has no tag, so tagId is the text "null" and the
        // images load on the first bind.
        if (tagId != newsInfo.id) {
            LogUtil.info("----->tag: $tagId, newsId: ${newsInfo.id}")
            // The tag is stored before loading, so the next bind with this id skips all three
            // image calls below.
            itemView.tag = newsInfo.id

            // context must be non-null by this point, because the !! throws otherwise; the text
            // fields below do not use it.
            ImageLoader2.getInstance().loadPortrait(context!!, newsInfo.authorPortrait, portraitView)
            ImageUtils.showUserBadge(typeIconView, newsInfo.userType, newsInfo.authorId)
            ImageLoader2.getInstance().loadImage(context,
                    AppUtils.removeThumbSuffix(newsInfo.cover), coverView)
        }

        // These fields are set on every bind, even when the id matches, so a changed name, title
        // or time still shows on reuse.
        authorNameView.text = newsInfo.authorName
        titleView.text = newsInfo.title
        timeView.text = TimeUtils.formatTime(newsInfo.time)

        // throttleFirst lets the first click through and drops any further clicks for one second,
        // so a double tap opens only one page.
        portraitView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(AuthorClickConsumer(context, newsInfo))

        itemView.clicks()
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(NewsClickConsumer(context, newsInfo))
    }

    /**
     * Holds the context and item from the bind that created it, so a click opens the home page of
     * the author shown at that bind.
     */
    private class AuthorClickConsumer(private val context: Context?,
                                      private val newsInfo: NewsInfo)
        : Consumer<Unit> {
        override fun accept(clickEvent: Unit) {
            IntentNavigator.getInstance().openHomePage(context, newsInfo.authorId)
        }
    }

    private class NewsClickConsumer(private val context: Context?,
                                    private val newsInfo: NewsInfo)
        : Consumer<Unit> {

        override fun accept(clickEvent: Unit) {
            IntentNavigator.getInstance().openNewsDetail(context, newsInfo.id)
        }
    }
}
