/*
 * Supplies the shared view-holder creation and binding for news list delegates, while subclasses
 * decide which items they accept through isForItem and pick the layout through getLayoutRes and
 * isBigStyle. The options from the setters are read only when a view holder is inflated, so they
 * must be set before the adapter creates holders. Holders that already exist keep the values they
 * were built with. Binding unwraps a HomeRecommendInfo to its newsInfo, so both item kinds reach
 * NewsListViewHolder.bind.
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
abstract class AbsNewsListAdapterDelegate<I : StoreItem> : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder> {

    private val context:Context
    private var keyword: String? = null
    private var compact: Boolean = true
    private var showCover = false

    constructor(context:Context) {
        this.context = context;
    }

    override fun bindItem(o: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindItem(o as I, viewHolder as NewsListViewHolder, payloads);
    }

    override fun onCreateViewHolder(parent:ViewGroup):RecyclerView.ViewHolder {
        return inflateViewHolder(parent);
    }

    open fun setCompact(compact: Boolean) {
        this.compact = compact
    }

    open fun setKeyword(keyword: String?) {
        // A null or empty keyword is ignored, so this cannot clear a keyword set earlier.
        if (!keyword.isNullOrEmpty()) {
            this.keyword = keyword
        }
    }

    open fun isBigStyle(): Boolean {
        return false;
    }

    open fun setShowCover(showCover: Boolean) {
        this.showCover = showCover
    }

    /**
     * resource id of view holder layout
     */
    open fun getLayoutRes():Int {
        return R.layout.item_news;
    }

    protected open fun inflateViewHolder(parent: ViewGroup): NewsListViewHolder {
        val itemView = LayoutInflater.from(context).inflate(getLayoutRes(), parent, false);
        val viewHolder = NewsListViewHolder(itemView)
        // isBigStyle is passed to setUseEncodedCover, so subclasses choose this per layout rather
        // than per item.
        viewHolder.setUseEncodedCover(isBigStyle());
        viewHolder.setKeyword(context, keyword)
        viewHolder.setShowCounters(compact)
        viewHolder.setLongClickEnabled(showCover)
        return viewHolder
    }

    /**
     * Items of any other type leave the holder untouched.
     */
    protected open fun bindItem(item: I, viewHolder: NewsListViewHolder, payloads: List<Any>) {
        if (item is NewsInfo) {
            viewHolder.bind(context, item)
        } else if (item is HomeRecommendInfo) {
            viewHolder.bind(context, item.newsInfo)
        }
    }

}
