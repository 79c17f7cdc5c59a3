/*
 * Shows a header row holding a paged grid of news sources, where each ViewPager page carries up to
 * eight sources and a ViewPagerStateView marks the current page. The holder creates its pager
 * adapter once over its own sourcePages list. bindSources then rebuilds that same list in place
 * and notifies the adapter, so both the adapter and the click handler index the current pages.
 * Clicking a source either opens its URL or, when it has none, opens the news classification named
 * after the source.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.custom.ViewPagerStateView
import com.midato.wenhuahutong.model.NewsSourceInfo
import com.midato.wenhuahutong.model.temp.HeaderNewsHomeInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.WebProtocolHandler
import kotlin.math.min

open class HeaderNewsHomeAdapterDelegate(private val mContext:Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(parent);
    }

    override fun bindItem(o: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindItem(o as HeaderNewsHomeInfo, viewHolder as MyViewHolder, payloads);
    }

    override fun isForItem(o: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        return isHeaderType(o, items, position);
    }

    /**
     * Open so subclasses can narrow the match; by default every HeaderNewsHomeInfo is accepted.
     */
    protected open fun isHeaderType(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return item is HeaderNewsHomeInfo
    }

    protected open fun inflateViewHolder(parent: ViewGroup): MyViewHolder {
        val itemView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.header_news, parent, false)
        return MyViewHolder(itemView)
    }

    protected open fun bindItem(item: HeaderNewsHomeInfo, viewHolder: MyViewHolder, payloads: List<Any>) {
        viewHolder.bindSources(item)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val pager: ViewPager
        /**
         * Shared with pagerAdapter by reference, so it must be cleared and refilled rather than
         * replaced.
         */
        private val sourcePages: ArrayList<List<NewsSourceInfo>> = ArrayList()
        private val indicator: ViewPagerStateView
        private lateinit var pagerAdapter: NewsSourcePagerAdapter

        init {
            pager = itemView.findViewById(R.id.news_header_source_vp)
            indicator = itemView.findViewById(R.id.news_header_source_indicate)
            // An exception while wiring the pager is printed and not rethrown, so the row is still
            // created.
            try {
                pagerAdapter = NewsSourcePagerAdapter(mContext, sourcePages)
                pagerAdapter.setOnItemClickListener(object : NewsSourcePagerAdapter.OnItemClickListener {
                    override fun onItemClick(page: Int, index: Int) {
                        val sourceInfo: NewsSourceInfo = sourcePages[page][index]
                        if (!TextUtils.isEmpty(sourceInfo.url)) {
                            if (sourceInfo.url.toLowerCase().startsWith("http")) {
                                IntentNavigator.getInstance().openWebPage(mContext,
                                    sourceInfo.name, sourceInfo.url, "http://assets.example/apk_product/app-icon.jpg")
                            } else if (sourceInfo.url.startsWith("mkd://")) {
                                WebProtocolHandler.handleProtocolUrl(mContext as Activity, sourceInfo.url)
                            }
                        }else {
                            // A source without a URL is treated as a classification and opened by
                            // its name.
                            val classify = sourcePages[page][index].name
                            IntentNavigator.getInstance().openNewsClassify(mContext, classify);
                        }
                    }
                })
                pager.adapter = pagerAdapter
                indicator.setDrawable(R.drawable.news_source_indicate_selected_drawable,
                    R.drawable.news_source_indicate_drawable)
                pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageSelected(position: Int) {
                        try {
                            indicator.setCurState(position)
                        } catch (e:Exception) {
                            e.printStackTrace();
                        }

                    }
                })
            } catch (e:Exception) {
                e.printStackTrace();
            }

        }

        fun bindSources(info:HeaderNewsHomeInfo) {
            // A null source list leaves the previous pages and indicator as they were.
            val sources = info.sourceList
            if (sources != null) {
                val pagePtr = 8
                val size: Int = sources.size
                sourcePages.clear()
                var i = 0
                // Cuts the list into consecutive chunks of at most pagePtr items. For 19 sources,
                // i runs 0, 8, 16 and gives pages of 8, 8 and 3. subList returns views backed by
                // sources, not copies.
                while (i < size) {
                    var j = i + pagePtr
                    j = min(size, j)
                    val sublists: List<NewsSourceInfo> = sources.subList(i, j)
                    sourcePages.add(sublists)
                    i = j
                }
                pagerAdapter.notifyDataSetChanged()
                // One page or none needs no indicator; otherwise the indicator is reset to the
                // page count with the first page selected.
                if (sourcePages.size <= 1) {
                    indicator.visibility = View.GONE
                } else {
                    indicator.visibility = View.VISIBLE;
                    indicator.setViewNum(sourcePages.size, 0);
                }

            }
        }
    }

}
