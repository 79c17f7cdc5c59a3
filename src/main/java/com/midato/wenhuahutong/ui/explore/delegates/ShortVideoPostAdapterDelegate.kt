/*
 * Claims non-forwarded posts that have a video id and renders them with ShortVideoPostView. Holder
 * creation and binding come from the base delegate.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.text.TextUtils
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.custom.post.BasePostView
import com.midato.wenhuahutong.custom.post.ShortVideoPostView
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

class ShortVideoPostAdapterDelegate<I : StoreItem>(
    context: Context,
    showFollow: Boolean,
    showTime: Boolean,
    holderListener: BaseMarker?,
) : PostAdapterDelegate<I>(context, showFollow, showTime, holderListener) {

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        // The post is unwrapped as in the sibling post delegates; other item types give null.
        val postInfo = when (item) {
            is PostInfo -> item
            is DynamicInfo -> item.postInfo
            is HomeRecommendInfo -> item.postInfo
            else -> null
        }
        // Example: a post with videoId set and transmitInfo null is accepted. The same post with
        // transmitInfo set is refused, and so is a post whose videoId is null or empty.
        return null != postInfo
                && postInfo.transmitInfo == null
                && !TextUtils.isEmpty(postInfo.videoId)
    }

    override fun createPostView(): BasePostView {
        return ShortVideoPostView(context)
    }


}
