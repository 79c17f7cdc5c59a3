/*
 * Claims any post that forwards another post, deciding on transmitInfo alone, and renders it with
 * TransmitPostView through the base delegate's holder and binding.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.custom.post.BasePostView
import com.midato.wenhuahutong.custom.post.TransmitPostView
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

class TransmitPostAdapterDelegate<I : StoreItem>(
    context: Context,
    showFollow: Boolean,
    showTime: Boolean,
    holderListener: BaseMarker?,
) : PostAdapterDelegate<I>(context, showFollow, showTime, holderListener) {

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        val postInfo = when (item) {
            is PostInfo -> item
            is DynamicInfo -> item.postInfo
            is HomeRecommendInfo -> item.postInfo
            else -> null
        }
        // The safe call makes items that carry no post, or a wrapper whose postInfo is null,
        // return false. videoId is ignored, so forwarded video posts are accepted here too.
        return null != postInfo?.transmitInfo
    }

    override fun createPostView(): BasePostView {
        return TransmitPostView(context)
    }


}
