/*
 * Lays out works for sale in a multi-column flow. Each item shows a cover, a title, the author
 * with an optional size, and a price, and a tap opens the works detail. The column width is
 * computed once, in init, from the screen width, columnCount and gap. The inner holder reads that
 * width to give every cover the same height. isForItem accepts only WorksInfo, so bindItem can
 * cast without further checks.
 */
package com.midato.wenhuahutong.ui.works.adapter.delegate

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.MetricUtils

/**
 * 瀑布流布局
 */
class WorksSellFlowAdapterDelegate(private val context: Context,
                                   private val columnCount: Int,
                                   private val gap: Int)
    : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    /**
     * Shared by every holder, which is why the holder is an inner class.
     */
    private val itemWidth: Float


    init {
        val metricUtils = MetricUtils(context)
        // Counts 2*gap for each of columnCount+1 gutters. For example, a 1080px screen, gap 10 and
        // 2 columns give (1080 - 60) / 2 = 510.
        itemWidth = (metricUtils.screenWidth.toFloat() - 2 * gap * (columnCount + 1)) / columnCount.toFloat()
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        return inflateViewHolder(group)
    }

    override fun bindItem(itemObj: StoreItem, viewHolder: RecyclerView.ViewHolder, list: List<Any>) {
        bindItem(itemObj as WorksInfo, viewHolder as WorksSellFlowViewHolder, list)
    }

    fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return isForItem(item as StoreItem, items as List<StoreItem>, position)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return item is WorksInfo
    }

    protected fun inflateViewHolder(parent: ViewGroup): WorksSellFlowAdapterDelegate.WorksSellFlowViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_works_sell_flow, parent, false)
        return WorksSellFlowViewHolder(itemView)
    }

    protected fun bindItem(item: WorksInfo, viewHolder: WorksSellFlowViewHolder, payloads: List<Any>) {
        viewHolder.bind(context, item)
    }

    inner class WorksSellFlowViewHolder : RecyclerView.ViewHolder {
        private var coverView: ImageView
        private var titleView: TextView
        private var authorView: TextView
        private var priceView: TextView

        constructor(itemView: View) : super(itemView) {
            coverView = itemView.findViewById(R.id.item_works_sell_flow_cover_iv)
            val layoutParams = coverView.layoutParams
            // The cover height equals the column width, with the fraction dropped, so a cell's
            // size does not depend on its image.
            layoutParams.height = itemWidth.toInt()
            coverView.layoutParams = layoutParams
            titleView = itemView.findViewById(R.id.item_works_sell_flow_title_tv)
            authorView = itemView.findViewById(R.id.item_works_sell_flow_author_tv)
            priceView = itemView.findViewById(R.id.item_works_sell_flow_price_tv)

        }

        fun bind(context: Context, worksInfo: WorksInfo) {
            titleView.text = worksInfo.title

            // The tag holds the cover URL last loaded into this recycled view, so rebinding the
            // same works skips a reload. A fresh view with no tag compares against the text
            // "null".
            if ("" + coverView.tag?.toString() != worksInfo.cover) {
                coverView.tag = worksInfo.cover
                val cover = AppUtils.removeThumbSuffix(worksInfo.cover)
                // The works' own RGB colour fills the cover until the image arrives.
                val drawable = ColorDrawable(AppUtils.getColor(context, worksInfo.colorR,
                        worksInfo.colorG, worksInfo.colorB))
                ImageLoader2.getInstance().loadImage(context, cover, coverView, drawable)
            }
            var authorName = worksInfo.authorName
            // The size is appended only when it is non-empty; a size of "40" gives "Name | 40cm".
            if (!TextUtils.isEmpty(worksInfo.size)) {
                authorName += " | " + worksInfo.size + "cm"
            }
            authorView.text = authorName
            // A price of zero or below blanks the text while the view stays in the layout.
            if (worksInfo.price > 0) {
                priceView.text = context.getString(R.string.price_format, CommonUtils.formatAmount(worksInfo.price))
            } else {
                priceView.text = ""
            }

            // A new listener is set on each bind, so a recycled row always opens the works it
            // currently shows.
            itemView.setOnClickListener(SellFlowClickListener(context, worksInfo))
        }

        internal inner class SellFlowClickListener(private val context: Context, private val worksInfo: WorksInfo) : View.OnClickListener {

            override fun onClick(v: View) {
                IntentNavigator.getInstance().openWorksDetail(context, worksInfo.worksId)
            }
        }
    }
}
