/*
 * Shows post-like list entries in the explore feed through one shared row layout. isForItem
 * accepts a PostInfo, or a DynamicInfo or HomeRecommendInfo carrying a postInfo.
 * onCreateViewHolder inflates a PostFlowViewHolder, and bindItem unwraps each accepted type to its
 * PostInfo before binding.
 */
package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.explore.holder.PostFlowViewHolder
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * 发现页面帖子列表 adapter
 */
class PostFlowAdapterDelegate<I : StoreItem>(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createPostFlowViewHolder(parent)

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The holder cast throws ClassCastException if a holder not created by
        // createPostFlowViewHolder is passed in.
        bindItem(item as I, viewHolder as PostFlowViewHolder, payloads)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        // Every other item type maps to null, so this delegate rejects it.
        val post = when(item) {
            is PostInfo -> item
            is DynamicInfo -> item.postInfo
            is HomeRecommendInfo -> item.postInfo
            else -> null
        }

        return post != null
    }

    protected fun createPostFlowViewHolder(parent: ViewGroup): PostFlowViewHolder {
        // Passing parent with attachToRoot false keeps the parent's layout params while leaving
        // attachment to RecyclerView.
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_post_flow, parent, false)
        return PostFlowViewHolder(rootView)
    }

    protected fun bindItem(item: I, viewHolder: PostFlowViewHolder, payloads: List<Any>) {
        // An item matching no branch is left unbound, and no exception is raised.
        when(item) {
            is PostInfo -> viewHolder.bind(context, item)
            is DynamicInfo -> viewHolder.bind(context, item.postInfo)
            is HomeRecommendInfo -> viewHolder.bind(context, item.postInfo)
        }
    }

}
