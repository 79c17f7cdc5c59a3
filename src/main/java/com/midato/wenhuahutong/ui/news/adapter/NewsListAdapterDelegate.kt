/*
 * Renders every news item that the big delegate does not take, using the item_news layout with
 * isBigStyle false. With bigOnly false it accepts all news items, including those flagged
 * isShowBig.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.content.Context
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * 通用的新闻列表moudel
 */
open class NewsListAdapterDelegate<I : StoreItem> : AbsNewsListAdapterDelegate<I>  {

    private var bigOnly: Boolean = true

    fun setBigOnly(bigOnly: Boolean) {
        this.bigOnly = bigOnly
    }

    constructor(context:Context) : super(context)

    override fun isForItem(o: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (o is NewsInfo) {
            return !(bigOnly && o.isShowBig)
        } else if (o is HomeRecommendInfo) {
            // A recommendation with no newsInfo is refused here and by the big delegate, so in the
            // adapters shown it reaches the fallback delegate.
            return o.newsInfo != null && !(bigOnly && o.newsInfo.isShowBig)
        }
        return false
    }

    override fun isBigStyle(): Boolean {
        return false;
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_news;
    }

}
