/*
 * Renders question-and-answer rows in a delegate-based list for three item types: a
 * QuestionAndAnswerInfo itself, or a HomeRecommendInfo or DynamicInfo that carries one in
 * questionAnswerInfo. isForStoreItem decides which items are claimed. bindTypedItem unwraps the
 * two wrapper types before handing the data, with the constructor's context, to
 * QuestionAnswerViewHolder.bind.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.DynamicInfo
import com.midato.wenhuahutong.model.QuestionAndAnswerInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem

/**
 * <p>问答列表条目，支持问答、首页推荐和动态中的问答数据</p>
 */
open class QuestionAnswerListAdapterDelegate<I : StoreItem>(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createQuestionAnswerViewHolder(parent)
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
        // These casts rely on the list passing only items accepted by isForStoreItem and holders
        // made by createQuestionAnswerViewHolder.
        bindTypedItem(
            item as I,
            viewHolder as QuestionAnswerViewHolder,
            payloads
        )
    }

    protected open fun isForStoreItem(
        item: StoreItem,
        items: List<StoreItem>,
        position: Int
    ): Boolean {
        // && binds tighter than ||, so each null check applies only to its own wrapper type. A
        // HomeRecommendInfo with a null questionAnswerInfo is rejected, while any
        // QuestionAndAnswerInfo is accepted.
        if (item is QuestionAndAnswerInfo ||
            item is HomeRecommendInfo && item.questionAnswerInfo != null ||
            item is DynamicInfo && item.questionAnswerInfo != null) {
            return true
        } else {
            return false
        }
    }

    // 创建viewHolder
    protected open fun createQuestionAnswerViewHolder(parent: ViewGroup): QuestionAnswerViewHolder {
        return QuestionAnswerViewHolder(
            LayoutInflater.from(this.context).inflate(
                R.layout.item_question_answer_list,
                parent, false
            )
        )
    }

    protected open fun bindTypedItem(
        item: I,
        viewHolder: QuestionAnswerViewHolder,
        payloads: List<Any>
    ) {
        // The wrapper branches pass the nested questionAnswerInfo, which isForStoreItem has
        // already required to be non-null. An item of any other type binds nothing.
        if(item is QuestionAndAnswerInfo){
            viewHolder.bind(this.context, item as QuestionAndAnswerInfo)
        } else if (item is HomeRecommendInfo) {
            val data = item.questionAnswerInfo
            viewHolder.bind(this.context, data)
        } else if (item is DynamicInfo) {
            val data = item.questionAnswerInfo
            viewHolder.bind(this.context, data)
        }
    }

}
