/*
 * Shows a home-list block of auctions: a header with a "more" button above one inflated row for
 * each auction in the info's list. The delegate claims a HomeRecommendInfo whose auction list is
 * non-empty, inflates the block layout and passes the info to bindInfo, which reaches bindContent
 * only when the info has changed. Tapping a row or its offer button opens that auction's detail,
 * using the id stored in the view's tag. The more button opens the auction list.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.MetricUtils

class HomeAuctionAdapterDelegate(private val context: Context): ListItemDelegate<HomeRecommendInfo, StoreItem, HomeAuctionAdapterDelegate.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_auction_block, parent, false)
        return MyViewHolder(view)
    }

  override fun bindItem(item: HomeRecommendInfo, viewHolder: MyViewHolder, payloads: MutableList<Any>) {
      viewHolder.bindInfo(item)
  }

    /**
     * Claims only HomeRecommendInfo items with at least one auction. A null or empty list is left
     * to the other delegates, so bindContent can loop over the list without a null check.
     */
    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (item is HomeRecommendInfo) {
            return item.auctionList != null && item.auctionList.size > 0
        }
        return false
  }

    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {

        /**
         * Every row and offer button shares this one listener. It finds the auction from the
         * clicked view's tag, which bindContent sets to the auction id, so any view given this
         * listener must carry that tag first.
         */
        private val itemClickListener = object: View.OnClickListener {
            override fun onClick(view: View?) {
                val auctionId = view!!.tag.toString()
                IntentNavigator.getInstance().openAuctionDetail(context, auctionId)
            }

        }

        private val auctionContainer: LinearLayout = itemView.findViewById(R.id.item_home_recommend_auction_container)
        override fun bindContent(info: HomeRecommendInfo) {
            if(titleView != null) {
                titleView.setText(R.string.home_auction_block_title)
            }
            if (moreButton != null) {
                moreButton.setText(R.string.home_auction_block_more)
            }
            moreButton?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    IntentNavigator.getInstance().openAuctionList(context)
                }
            })
            // Used only to turn the 20 dp row gap into pixels.
            val utils = MetricUtils(context)
            // The holder is recycled, so rows from an earlier bind must be cleared. Without this,
            // the old rows would stay in front of the new ones.
            auctionContainer.removeAllViews()
            for (i: Int in info.auctionList.indices) {
                // With attachToRoot false, inflation still builds LinearLayout params from the
                // container, so the cast below is valid once the view is added.
                val auctionItem = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_auction, auctionContainer, false)
                auctionContainer.addView(auctionItem)
                // Only rows after the first get a 20 dp top margin. Three auctions give two gaps,
                // and the first row gets no added margin.
                if(i != 0){
                    val lp = auctionItem.layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = utils.dpToPx(20f)
                }
                val auctionTitleView: TextView = auctionItem.findViewById(R.id.item_home_recommend_auction_title)
                val auctionContentView: TextView = auctionItem.findViewById(R.id.item_home_recommend_auction_content)
                val auctionPriceView: TextView = auctionItem.findViewById(R.id.item_home_recommend_auction_price)
                val offerButton: Button = auctionItem.findViewById(R.id.item_home_recommend_auction_offer)
                val coverView: ImageView = auctionItem.findViewById(R.id.item_home_recommend_auction_cover)
                val auctionInfo = info.auctionList[i]
                // The row and its offer button get the same id, so both open the same detail
                // through the shared listener.
                auctionItem.tag = auctionInfo.id
                auctionItem.setOnClickListener(itemClickListener)
                offerButton.tag = auctionInfo.id
                offerButton.setOnClickListener(itemClickListener)
                ImageLoader2.getInstance().loadImage(context, AppUtils.removeThumbSuffix(auctionInfo.cover), coverView)
                auctionTitleView.text = auctionInfo.title
                auctionContentView.text = auctionInfo.introduce
                // The start price is shown by default. The current price replaces it only when it
                // is above zero, so a current price of 0 or less keeps the start-price text.
                var priceStr = context.getString(R.string.auction_detail_start_price, CommonUtils.formatAmount(auctionInfo.startPrice))
                if(auctionInfo.currentPrice > 0){
                    priceStr = context.getString(R.string.item_auction_current_price, CommonUtils.formatAmount(auctionInfo.currentPrice))
                }
                val priceSpanString = SpannableString(priceStr)
                // Both spans run from character index 4 to the end, making that tail bold and
                // large. For a 12-character string, that is characters 4 to 11. A string shorter
                // than 4 characters would make setSpan throw.
                priceSpanString.setSpan(StyleSpan(Typeface.BOLD), 4, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                priceSpanString.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text_size_big_big)), 4, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                auctionPriceView.text = priceSpanString
            }
        }
    }
}
