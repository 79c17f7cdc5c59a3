/*
 * Lists question search results as item_question_search rows showing the formatted answer count
 * and the title. When keyword is not empty, matches in the title are highlighted. There is no tag
 * check here, so both texts are rewritten on every bind.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.utils.SpanUtils

open class QuestionSearchAdapter(context: Context, dataList: ArrayList<QuestionInfo>) : BaseAdapter<QuestionInfo, BaseAdapter.BaseViewHolder>(context, dataList) {
    /**
     * A single span instance, colored base_blue, is passed to every highlight call.
     */
    private var highlightSpan = ForegroundColorSpan(context.resources.getColor(R.color.base_blue))
    private var keyword = ""

    override fun initViewHolder(view: View, viewType: Int, isContentType: Boolean): BaseViewHolder {
        return createViewHolder(view, viewType, isContentType)
    }

    protected open fun createViewHolder(itemView: View, viewType: Int, isContentType: Boolean): MyViewHolder {
        return MyViewHolder(itemView, isContentType)
    }

    override fun getContentViewLayout(viewType: Int): Int {
        return R.layout.item_question_search
    }

    inner class MyViewHolder(itemView: View, isContentType: Boolean) : BaseViewHolder(itemView, isContentType) {
        private val answerCountView = itemView.findViewById<TextView>(R.id.item_question_search_answer_count_tv)
        private val titleView = itemView.findViewById<TextView>(R.id.item_question_search_title_tv)

        override fun bindData(position: Int) {
            val questionInfo = mDataList[position] as QuestionInfo
            // The count is shown even when answerNum is zero.
            answerCountView.text = mContext.getString(R.string.question_answer_num_format, questionInfo.answerNum)
            // With a non-empty keyword, the title, the keyword and the shared span go to
            // SpanUtils.highlightAll. Otherwise the plain title is set.
            titleView.text = if (keyword.isNotEmpty()) {
                SpanUtils.highlightAll(questionInfo.title, keyword, highlightSpan)
            } else {
                questionInfo.title
            }
        }

        override fun initView(view: View) {}
    }
}
