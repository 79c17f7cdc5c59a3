/*
 * Shows a home-list row for a single auction: cover, title and styled price from the first entry
 * of a HomeRecommendInfo's auction list. The delegate claims the same items as
 * HomeAuctionAdapterDelegate, a HomeRecommendInfo with a non-empty auction list, and hands that
 * first auction to bindAuction. Tapping the row opens the auction's detail, while the offer button
 * opens the auction list.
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
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.AuctionInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.CommonUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator

class HomeAuctionFlowAdapterDelegate(private val context: Context): ListItemDelegate<HomeRecommendInfo, StoreItem, HomeAuctionFlowAdapterDelegate.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_auction_flow, parent, false)
        return MyViewHolder(view)
    }

  override fun bindItem(item: HomeRecommendInfo, viewHolder: MyViewHolder, payloads: MutableList<Any>) {
      // Index 0 cannot fail here because isForItem accepted the item only with a non-empty list.
      // Any later auctions in the list are not shown.
      val auctionItem = item.auctionList[0]
      viewHolder.bindAuction(auctionItem)
  }

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        if (item is HomeRecommendInfo) {
            return item.auctionList != null && item.auctionList.size > 0
        }
        return false
  }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.item_home_recommend_auction_title)
        private val priceView: TextView = itemView.findViewById(R.id.item_home_recommend_auction_price)
        private val offerButton: Button = itemView.findViewById(R.id.item_home_recommend_auction_offer)
        private val coverView: ImageView = itemView.findViewById(R.id.item_home_recommend_auction_cover)
        fun bindAuction(auctionInfo: AuctionInfo) {
            offerButton.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    IntentNavigator.getInstance().openAuctionList(context)
                }

            })
            // A missing tag reads as "null", so it never matches a real cover
            val oldCover = "" + coverView.tag?.toString()
            // The cover and title reload only when the cover differs from the one in the tag, so
            // rebinding the same auction starts no new image load. The tag is set before the load,
            // so it always holds the last requested cover.
            if(oldCover != auctionInfo.cover) {
                coverView.tag = auctionInfo.cover
                ImageLoader2.getInstance().loadCover(context, AppUtils.removeThumbSuffix(auctionInfo.cover), coverView)
                titleView.text = auctionInfo.title
            }
            // This follows the same rule as the block delegate: the current price replaces the
            // start price only when it is above zero.
            var priceStr = context.getString(R.string.auction_detail_start_price, CommonUtils.formatAmount(auctionInfo.startPrice))
            if(auctionInfo.currentPrice > 0){
                priceStr = context.getString(R.string.item_auction_current_price, CommonUtils.formatAmount(auctionInfo.currentPrice))
            }
            val priceSpanString = SpannableString(priceStr)
            // The bold and size spans cover index 4 to the end. The price string must be at least
            // 4 characters long, or setSpan throws.
            priceSpanString.setSpan(StyleSpan(Typeface.BOLD), 4, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceSpanString.setSpan(AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text_size_big_big)), 4, priceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            priceView.text = priceSpanString
            // A new listener is made on each bind and captures this auctionInfo, so a recycled
            // holder opens the auction it is showing now.
            itemView.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    IntentNavigator.getInstance().openAuctionDetail(context, auctionInfo.id)
                }
            })
        }
    }
}
