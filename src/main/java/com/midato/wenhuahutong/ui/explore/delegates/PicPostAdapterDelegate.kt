/*
 * Claims posts that have neither a video id nor a forwarded post, and renders them with a
 * PicPostView. Holder creation and binding come from PostAdapterDelegate.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.text.TextUtils
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.custom.post.BasePostView
import com.midato.wenhuahutong.custom.post.PicPostView
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

class PicPostAdapterDelegate<I : StoreItem>(
    context: Context,
    showFollow: Boolean,
    showTime: Boolean,
    holderListener: BaseMarker?,
) : PostAdapterDelegate<I>(context, showFollow, showTime, holderListener) {

    /**
     * The post is taken from PostInfo itself or from the postInfo of DynamicInfo and
     * HomeRecommendInfo; any other item type gives null and is refused.
     */
    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        val postInfo = when (item) {
            is PostInfo -> item
            is DynamicInfo -> item.postInfo
            is HomeRecommendInfo -> item.postInfo
            else -> null
        }

        // With the short-video and transmit checks, this splits posts three ways: forwarded when
        // transmitInfo is set, otherwise short video when videoId is non-empty, otherwise this
        // picture view.
        return null != postInfo
                && TextUtils.isEmpty(postInfo.videoId)
                && postInfo.transmitInfo == null
    }

    override fun createPostView(): BasePostView {
        return PicPostView(context)
    }


}
