/*
 * Adapts news items to the item_news_flow layout, rendering each one through NewsFlowViewHolder
 * with a title and an optional cover. Unlike the normal and big delegates it ignores isShowBig, so
 * it accepts every NewsInfo and every HomeRecommendInfo that wraps a news item.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * 通用的新闻列表moudel
 */
class NewsFlowAdapterDelegate<I : StoreItem>(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent:ViewGroup):RecyclerView.ViewHolder {
        return inflateViewHolder(parent);
    }

    override fun bindItem(o: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The casts assume that isForItem accepted this item and that the holder came from
        // inflateViewHolder.
        bindItem(o as I, viewHolder as NewsFlowViewHolder, payloads);
    }

    override fun isForItem(o: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        return isFlowItem(o, items, position)
    }

    protected fun isFlowItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (item is NewsInfo) {
            return true;
        }else if (item is HomeRecommendInfo) {
            // A recommendation without a news item is rejected, since binding reads its newsInfo.
            return item.newsInfo != null;
        }
        return false;
    }

    protected fun inflateViewHolder(parent: ViewGroup): NewsFlowViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_news_flow, parent, false);
        return NewsFlowViewHolder(itemView)
    }

    /**
     * Recommendations are unwrapped to their newsInfo; any other type binds nothing.
     */
    protected fun bindItem(item: I, viewHolder: NewsFlowViewHolder, payloads: List<Any>) {
        if (item is NewsInfo) {
            viewHolder.bind(context, item)
        }else if (item is HomeRecommendInfo) {
            viewHolder.bind(context, item.newsInfo)
        }
    }

}
