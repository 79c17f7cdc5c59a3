/*
 * Renders the home screen's video block as a RecyclerView delegate that claims HomeRecommendInfo
 * items with a non-empty videoList and fills a two-column GridLayout with one cell per video. The
 * adapter first asks isForItem, then onCreateViewHolder inflates the block, and bindItem casts the
 * item and holder and passes the info to the holder's bindInfo. The holder works out a fixed cell
 * width once, when it is created, and bindContent rebuilds every cell on each bind. Tapping a cell
 * opens the video detail for the id stored in that cell's tag, and the header's more button opens
 * the video list.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.MetricUtils

/**
 * The context is also read by the inner MyViewHolder for inflation, resources and navigation.
 */
class HomeVideoAdapterDelegate(private var context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean{
        return isVideoItem(item, items, position)
    }

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // These unchecked casts throw ClassCastException for any other type, so they hold only for
        // items that passed isForItem and for holders built by createMyViewHolder.
        bindItem(item as HomeRecommendInfo, viewHolder as HomeVideoAdapterDelegate.MyViewHolder, payloads)
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        return createMyViewHolder(group)
    }

    protected fun createMyViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_video_block, parent, false)

        return MyViewHolder(view)
    }

    /**
     * Matches only a HomeRecommendInfo whose videoList is non-null and non-empty, so an item with
     * both video and word lists also passes the word delegate's test.
     */
    protected fun isVideoItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (item is HomeRecommendInfo) {
                if(item.videoList != null && item.videoList.size > 0 ) {
                    return true
                }
            }

        return false
    }

    protected fun bindItem(
        item: HomeRecommendInfo,
        viewHolder: HomeVideoAdapterDelegate.MyViewHolder,
        payloads: MutableList<Any>
    ) {
        viewHolder.bindInfo(item)
    }

    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {
        private var videoContainer: GridLayout = itemView.findViewById(R.id.item_home_recommend_video_container)

        private val columnCount = 2
        private val spacing = MetricUtils(context).dpToPx(10f)
        /**
         * Two columns share the screen width minus both horizontal margins and one gap, with
         * integer division, so on a 1080px screen with 48px margins and a 30px gap each cell is
         * (1080 - 96 - 30) / 2 = 477px.
         */
        private val itemWidth = (context.resources.displayMetrics.widthPixels -
                2 * context.resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin) -
                spacing * (columnCount - 1)) / columnCount


        init {
            // Setting columnCount makes GridLayout wrap every third child onto a new row, which
            // the margin rules in bindContent rely on.
            videoContainer.columnCount = columnCount
        }

        /**
         * One listener is shared by all cells and reads the id from view.tag, so each cell must
         * have its tag set before it can be tapped.
         */
        private var itemClickListener = View.OnClickListener { view ->
            IntentNavigator.getInstance().openVideoDetail(context, view.tag.toString())
        }

        override fun bindContent(info: HomeRecommendInfo){
            titleView?.setText(R.string.home_video_block_title)
            moreButton?.setText(R.string.home_video_block_more)
            moreButton?.setOnClickListener {
                IntentNavigator.getInstance().openVideoList(context)
            }



            // Holders are reused, so the old cells are cleared first; otherwise each bind would
            // add cells on top of the previous ones.
            videoContainer.removeAllViews()
            // Every entry in videoList gets a cell, with no cap on the count.
            for (i in 0 until  info.videoList.size) {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_video_grid, videoContainer, false)
                videoContainer.addView(itemView)

                val coverIv = itemView.findViewById<ImageView>(R.id.item_video_grid_cover)
                val titleTv = itemView.findViewById<TextView>(R.id.item_video_grid_title)
                val priceTv = itemView.findViewById<TextView>(R.id.item_video_grid_price)
                val classCountTv = itemView.findViewById<TextView>(R.id.item_video_grid_class_count)

                val layoutParams = GridLayout.LayoutParams(LinearLayout.LayoutParams( itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
                // Odd indices are the right column and get the gap on their left, and indices from
                // 2 on get four gaps of top margin, so index 3 ends up with both margins.
                if (i % columnCount != 0) {
                    layoutParams.leftMargin = spacing
                }
                if (i >= columnCount) {
                    layoutParams.topMargin = spacing * 4
                }
                itemView.layoutParams = layoutParams
                val item = info.videoList[i]

                itemView.tag = item.id
                ImageLoader2.getInstance().loadCover(context, item.cover, coverIv)
                titleTv.text = item.title
                classCountTv.text = context.getString(R.string.video_list_item_class_count, item.classCount)
                // A positive price is formatted in red, while zero or a negative value shows the
                // free label in green.
                if (item.price > 0) {
                    priceTv.text = context.getString(R.string.price_format, CommonUtils.formatAmount(item.price))
                    priceTv.setTextColor(context.resources.getColor(R.color.text_color_red))
                } else {
                    priceTv.setText(R.string.free)
                    priceTv.setTextColor(context.resources.getColor(R.color.base_green))
                }

                itemView.setOnClickListener(itemClickListener)
            }


        }
    }
}
