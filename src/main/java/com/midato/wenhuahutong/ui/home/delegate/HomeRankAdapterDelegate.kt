/*
 * Shows a home-feed block holding several ranking lists side by side in a horizontally swiping
 * pager. The delegate accepts a list item only when it is a HomeRecommendInfo with a non-empty
 * rankList, inflates the block layout and passes the item to its view holder. The holder copies
 * the rank lists into a list it shares with its pager adapter, resets the "page N of M" title and
 * returns to the first page. The adapter builds each page on demand, fills a fixed set of row
 * views from one ranking, and sends taps to the user or works screens.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.CommonRankContainerInfo
import com.midato.wenhuahutong.model.temp.CommonRankInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator

class HomeRankAdapterDelegate(private val context: Context) :
    ListItemDelegate<HomeRecommendInfo, StoreItem, HomeRankAdapterDelegate.MyViewHolder>() {

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0, and a null
        // rankList counts as 0 and is rejected.
        return item is HomeRecommendInfo && item.rankList?.size ?: 0 > 0
    }

    override fun bindItem(item: HomeRecommendInfo, viewHolder: MyViewHolder, payloads: MutableList<Any>) {
        viewHolder.bindInfo(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_rank_block, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {

        /**
         * The adapter keeps this same list object, so bindContent must change its contents in
         * place rather than replace the reference.
         */
        val rankContainers = arrayListOf<CommonRankContainerInfo>()
        private val viewPager: ViewPager = itemView.findViewById(R.id.item_home_recommend_rank_container)
        private val pagerAdapter = CommonViewPageAdapter(rankContainers)

        init {
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // The title uses 1-based numbering: with four lists, selecting page index 2
                    // shows 3 of 4.
                    titleView?.text = context.getString(R.string.home_rank_block_title, position + 1, rankContainers.size)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            viewPager.adapter = pagerAdapter
        }


        override fun bindContent(info: HomeRecommendInfo) {
            rankContainers.clear()
            // rankList is non-null with at least one entry here, because isForItem only accepts
            // such items.
            rankContainers.addAll(info.rankList)
            // The title is set here as well as in onPageSelected. If the pager is already on page
            // 0, setCurrentItem(0) may not trigger the listener.
            titleView?.text = context.getString(R.string.home_rank_block_title, 1, rankContainers.size)
            // Because getItemPosition returns POSITION_NONE, this call makes the pager discard and
            // rebuild every page. A recycled holder therefore shows the new lists instead of stale
            // pages.
            pagerAdapter.notifyDataSetChanged()
            viewPager.setCurrentItem(0, false)
        }

        inner class CommonViewPageAdapter(private val viewList: List<CommonRankContainerInfo>) :
            PagerAdapter() {

            override fun getCount(): Int {
                return viewList.size
            }

            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }

            override fun isViewFromObject(view: View, o: Any): Boolean {
                // Each page's key object is the inflated page view itself, as returned by
                // instantiateItem.
                return view == o
            }

            override fun getPageWidth(position: Int): Float {
                // Each page takes 90% of the pager's width, so part of the next page stays visible
                // at the side.
                return 0.9f
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_rank, container, false)
                val itemsContainer: LinearLayout = view.findViewById(R.id.item_home_recommend_rank_inner_container)
                val titleTv: TextView = view.findViewById(R.id.item_home_recommend_rank_title)
                val rankCountTV: TextView = view.findViewById(R.id.item_home_recommend_rank_count)
                val rankContainer = viewList[position]
                titleTv.text = rankContainer.title
                rankCountTV.text = context.getString(R.string.home_topic_rank_more, rankContainer.count)
                // Opens the full ranking for this list, identified by its title and queryType.
                rankCountTV.setOnClickListener {
                    IntentNavigator.getInstance().openCommonRankList(
                        context,
                        rankContainer.title, rankContainer.queryType
                    )
                }

                // The page layout has a fixed number of rows. Rows beyond the list's size are made
                // INVISIBLE, not GONE, so they keep their space and every page has the same
                // height. For example, five rows and a list of three leave rows 3 and 4 blank.
                val childCount = itemsContainer.childCount
                for (i in 0 until childCount) {
                    val itemView = itemsContainer.getChildAt(i)
                    if (rankContainer.list == null || rankContainer.list?.size ?: 0 <= 0 || i >= rankContainer.list?.size ?: 0) {
                        itemView.visibility = View.INVISIBLE
                        continue
                    }
                    val title: TextView = itemView.findViewById(R.id.item_home_recommend_rank_inner_item_title)
                    val content: TextView = itemView.findViewById(R.id.item_home_recommend_rank_inner_item_content)
                    val rank: TextView = itemView.findViewById(R.id.item_home_recommend_rank_inner_item_rank)
                    val imageView: ImageView = itemView.findViewById(R.id.item_home_recommend_rank_inner_item_cover)
                    val portrait: View = itemView.findViewById(R.id.portrait_container)
                    val portraitImage: ImageView = itemView.findViewById(R.id.portrait)
                    val portraitBadge: ImageView = itemView.findViewById(R.id.type_icon)


                    // The check above guarantees the list is non-null and that i is within its
                    // size.
                    val topic: CommonRankInfo = rankContainer.list!![i]


                    // displayType 1 ranks users, any other value ranks works
                    if(rankContainer.displayType == 1){
                        imageView.visibility = View.GONE
                        portrait.visibility = View.VISIBLE

                        ImageUtils.showUserBadge(portraitBadge, topic.userType, topic.userId)
                        ImageLoader2.getInstance().loadPortrait(context, topic.portrait , portraitImage)
                        title.text = topic.nickName
                    }else{
                        imageView.visibility = View.VISIBLE
                        portrait.visibility = View.GONE
                        ImageLoader2.getInstance().loadCover(context,topic.cover, imageView)
                        title.text = topic.title
                    }

                    content.text = topic.content
                    // The rank shown is the 1-based row index, not a value from the data.
                    rank.text = (i + 1).toString()

                    // Each row's listener captures its own topic. It opens the user's home page
                    // for user rankings or the works detail otherwise, matching how the row was
                    // drawn.
                    itemView.setOnClickListener {
                        if(rankContainer.displayType == 1){
                            IntentNavigator.getInstance().openHomePage(context, topic.userId)
                        }else{
                            IntentNavigator.getInstance().openWorksDetail(context, topic.worksId)
                        }
                    }
                }

                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The pager removes a page's view from the container when it drops that page.
                container.removeView(`object` as View?)
            }
        }

    }
}
