/*
 * Renders the question home header for EmptyHeaderInfo items in a delegate-based list. The header
 * has no data to bind. Its two containers are wired in the holder's constructor to open the
 * question list or the apply-question screen through IntentNavigator, and both use the
 * constructor's context.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.temp.EmptyHeaderInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.IntentNavigator

/**
 * <p>问答首页头部</p>
 */
open class HeaderQuestionHomeAdapterDelegate (
   private val context: Context
) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createMyViewHolder(parent)
    }

    override fun isForItem(
        item: StoreItem,
        items: List<StoreItem>,
        position: Int
    ): Boolean {
        return isForStoreItem(item, items, position)
    }

    override fun bindItem(
        item: StoreItem,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The casts hold only for items accepted by isForStoreItem and holders built by
        // createMyViewHolder.
        bindEmptyHeader(
            item as EmptyHeaderInfo,
            viewHolder as MyViewHolder,
            payloads
        )
    }


    protected open fun isForStoreItem(
        item: StoreItem,
        items: List<StoreItem>,
        position: Int
    ): Boolean {
        return item is EmptyHeaderInfo}  // 看一下这个类型是否匹配

    // 创建viewHolder
    protected open fun createMyViewHolder(parent: ViewGroup): MyViewHolder {
        // Inflates with attachToRoot set to false, so the RecyclerView attaches the view to parent
        // rather than this call.
        return MyViewHolder(
            LayoutInflater.from(this.context).inflate(
                R.layout.header_question_home,
                parent, false
            ))
    }


    // 头部无数据需要绑定
    protected open fun bindEmptyHeader(
        item: EmptyHeaderInfo,
        viewHolder: MyViewHolder,
        payloads: List<Any>
    ){

    }

    /* 自定义的viewHolder */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Listeners are set once when the holder is created, so rebinding never adds more.
         */
        init {
            itemView.findViewById<View>(R.id.header_question_home_answer_container)
                .setOnClickListener(this)
            itemView.findViewById<View>(R.id.header_question_home_apply_request_container)
                .setOnClickListener(this)

        }
        /**
         * One listener serves both containers and picks the screen by view id. Any other id does
         * nothing.
         */
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.header_question_home_answer_container ->
                    IntentNavigator.getInstance().openQuestionList(this@HeaderQuestionHomeAdapterDelegate.context)
                // openApplyQuestion takes an Activity, so this branch needs the constructor's
                // context to be an Activity. Any other Context makes the cast throw
                // ClassCastException.
                R.id.header_question_home_apply_request_container ->
                    IntentNavigator.getInstance().openApplyQuestion(this@HeaderQuestionHomeAdapterDelegate.context as Activity)
            }
        }    }
}
