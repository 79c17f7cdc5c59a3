/*
 * Base class shared by the post delegates. Subclasses decide which items they claim and supply the
 * concrete post view, while this class builds the holder and binds the post. Each view is set up
 * once at creation with the constructor flags. Binding then unwraps the post from whichever item
 * type arrived.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.view.ViewGroup
import com.midato.wenhuahutong.base.BaseMarker
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.custom.post.BasePostView
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.explore.holder.BasePostViewHolder
import com.midato.wenhuahutong.ui.store.item.StoreItem

abstract class PostAdapterDelegate<I : StoreItem>(
    val context: Context,
    private val showFollow: Boolean,
    private val showTime: Boolean,
    private val holderListener: BaseMarker?,
) : ListItemDelegate<I, StoreItem, BasePostViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): BasePostViewHolder {
        val postView = createPostView()
        // Width fills the parent list and height follows the content; both are set before the view
        // is wrapped in its holder.
        val layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        postView.setLayoutParams(layoutParams)
        postView.setMIsShowTime(showTime)
        postView.setMIsShowFollow(showFollow)
        postView.setMHolderListener(holderListener)
        return BasePostViewHolder(postView)
    }

    abstract fun createPostView(): BasePostView

    override fun bindItem(
        item: I,
        holder: BasePostViewHolder,
        payloads: MutableList<Any>
    ) {
        // Items that are none of the three types bind nothing, so the holder keeps showing
        // whatever it displayed last.
        if (item is PostInfo) {
            holder.bind(context, item)
        } else if (item is DynamicInfo) {
            holder.bind(context, item.postInfo)
        } else if (item is HomeRecommendInfo) {
            holder.bind(context, item.postInfo)
        }
    }
}
