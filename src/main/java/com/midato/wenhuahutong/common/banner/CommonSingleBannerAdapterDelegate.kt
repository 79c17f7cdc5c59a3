package com.midato.wenhuahutong.common.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.Banner
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator

/**
 * 只能有一张图的banner容器，比如紧身一张图的首页推荐banner
 */
open class CommonSingleBannerAdapterDelegate<I : StoreItem>(
        private var context: Context
) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createItemViewHolder(parent)
    }

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindItem(item as I, viewHolder as CommonSingleBannerAdapterDelegate<I>.MyViewHolder, payloads)
    }

    @Suppress("UNCHECKED_CAST")
    fun isForViewType(item: Any, items: List<Any>, position: Int): Boolean {
        return isForItem(item as StoreItem, items as List<StoreItem>, position)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        // A HomeRecommendInfo without bannerInfo is left to other delegates, since it has no image
        // to show.
        return item is Banner ||
                (item is HomeRecommendInfo && item.bannerInfo != null)
    }

    protected open fun createItemViewHolder(parent: ViewGroup): MyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false)
        return MyViewHolder(itemView)
    }

    protected open fun bindItem(item: I, viewHolder: MyViewHolder, payloads: List<Any>) {
        if (item is Banner) {
            viewHolder.bind(item)
        } else if (item is HomeRecommendInfo) {
            viewHolder.bind(item.bannerInfo)
        }
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val coverView = itemView.findViewById<ImageView>(R.id.item_banner_cover_iv)

        fun bind(info: Banner) {
            // The tag remembers the last loaded URL. Rebinding a row from "a.jpg" to "a.jpg" skips
            // the reload, while "b.jpg" updates the tag and loads.
            if ((itemView.tag?.toString() ?: "") != info.imageUrl) {
                itemView.tag = info.imageUrl
                ImageLoader2.getInstance().loadImage(context, info.imageUrl, coverView)
            }

            // This is set outside the URL check, so a click opens the banner just bound even when
            // the image load was skipped.
            itemView.setOnClickListener {
                IntentNavigator.getInstance().openBanner(context, info)
            }
        }

    }

}
