/*
 * Renders a home-feed block of news entries as a RecyclerView delegate over StoreItem lists.
 * isForItem accepts only a HomeRecommendInfo with a non-empty informationList. bindItem casts the
 * item and holder and calls MyViewHolder.bindInfo, whose bindContent clears the container and
 * inflates one view per news entry. The first entry uses a large layout with a full-size cover,
 * and the rest use a compact one. Each entry's tag holds the news id, which the shared click
 * listener reads to open the news detail.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator

class HomeNewsAdapterDelegate(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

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
            R.layout.item_home_news_block, parent, false
        )
        return MyViewHolder(itemView)
    }


    /**
     * True only for a HomeRecommendInfo with at least one news entry; a null or empty list, or any
     * other item type, gives false.
     */
    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        var ret = false
        if (item is HomeRecommendInfo) {
            val info = item
            ret = if (info.informationList != null && info.informationList.size > 0) true else false
        }
        return ret
    }

    protected fun bindViewHolder(item: HomeRecommendInfo, viewHolder: MyViewHolder, payloads: List<Any?>) {
        viewHolder.bindInfo(item)
    }

    /**
     * Owns the news container and a single click listener shared by every entry view.
     */
    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {
        private val container: LinearLayout
        private val clickListener: View.OnClickListener

        init {
            container =
                this.itemView.findViewById<LinearLayout>(R.id.item_home_recommend_news_container)
            // Reads the news id that bindContent stored as the tapped view's tag and opens that
            // news detail.
            clickListener = object : View.OnClickListener {
                override fun onClick(v: View) {
                    val id = v.getTag().toString()
                    IntentNavigator.getInstance().openNewsDetail(context, id)
                }
            }
        }

        public override fun bindContent(info: HomeRecommendInfo) {
            if (titleView != null) titleView!!.setText(R.string.home_news_block_title)
            if (moreButton != null) moreButton!!.setText(R.string.home_news_block_more)
            if (moreButton != null) {
                // The more button opens the full news list; each bind replaces the previous
                // listener.
                moreButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        IntentNavigator.getInstance().openNewsList(context)
                    }
                })
            }

            // Old views are removed first so that a recycled holder never shows entries from a
            // previous bind.
            container.removeAllViews()
            val itemsList: List<NewsInfo> = info.informationList
            var i = 0
            val size = itemsList.size
            while (i < size) {
                // Only index 0 gets the big layout, so four entries give one big view and three
                // compact ones.
                val newsLayoutId = if (i == 0) R.layout.item_news_big else R.layout.item_news
                val flowItemView = LayoutInflater.from(context).inflate(
                    newsLayoutId, container, false
                )
                // The view is added to the container before its fields are filled; the lookups
                // below act on the view already attached.
                container.addView(flowItemView)

                val titleView = flowItemView
                    .findViewById<TextView>(R.id.title_view)
                val contentView = flowItemView
                    .findViewById<TextView>(R.id.content_view)
                val sourceView = flowItemView
                    .findViewById<TextView>(R.id.source_view)
                val watchNumView = flowItemView
                    .findViewById<TextView>(R.id.watch_num)
                val commentContainer = flowItemView
                    .findViewById<View>(R.id.comment_container)
                val commentNumView = flowItemView
                    .findViewById<TextView>(R.id.comment_num)
                val newImageView = flowItemView
                    .findViewById<ImageView>(R.id.news_img)

                val newsInfo = info.informationList[i]
                // This id is what clickListener reads when the entry is tapped.
                flowItemView.tag = newsInfo.id
                flowItemView.setOnClickListener(clickListener)

                // A null or empty cover hides the image view; otherwise the view is made visible
                // and the image is loaded into it.
                if (!TextUtils.isEmpty(newsInfo.cover)) {
                    newImageView!!.visibility = View.VISIBLE
                    if (i == 0) {
                        // the first, large item shows the full-size image
                        (newImageView.layoutParams as LinearLayout.LayoutParams).topMargin = 0
                        // For the big item the cover URL passes through AppUtils.removeThumbSuffix
                        // before loading, while compact items load the cover as given.
                        val removedSuffiximg = AppUtils.removeThumbSuffix(newsInfo.cover)
                        ImageLoader2.getInstance()
                            .loadImage(context, removedSuffiximg, newImageView)
                    } else {
                        ImageLoader2.getInstance().loadImage(context, newsInfo.cover,
                                newImageView)
                    }
                } else {
                    if (newImageView != null) newImageView.visibility = View.GONE
                }

                // The null checks let either layout omit any of these views without the bind
                // failing.
                if (titleView != null) titleView.setText(newsInfo.title)
                if (TextUtils.isEmpty(newsInfo.content)) {
                    if (contentView != null) contentView.visibility = View.GONE
                } else {
                    if (contentView != null) contentView.visibility = View.VISIBLE
                    if (contentView != null) contentView.setText(newsInfo.content)
                }
                // The author name takes precedence over the source, and the line is hidden only
                // when both are empty; an empty author with a source set shows the source.
                if (TextUtils.isEmpty(newsInfo.authorName) && TextUtils.isEmpty(newsInfo.source)) {
                    sourceView.visibility = View.GONE
                } else {
                    sourceView.visibility = View.VISIBLE
                    if (!TextUtils.isEmpty(newsInfo.authorName)) {
                        sourceView.setText(newsInfo.authorName)
                    } else {
                        sourceView.setText(newsInfo.source)
                    }
                }
                if (watchNumView != null) {
                    watchNumView.setText(newsInfo.watchNum.toString())
                }
                // The comment count and its container are shown only for a positive count; a count
                // of zero hides both.
                if (newsInfo.commentNum > 0) {
                    if (commentContainer != null) commentContainer.visibility = View.VISIBLE
                    if (commentNumView != null) commentNumView.setText(newsInfo.commentNum.toString())
                } else {
                    if (commentContainer != null) commentContainer.visibility = View.GONE
                }
                ++i
            }
        }
    }
}
