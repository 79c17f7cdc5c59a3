/*
 * Shows questions in a load-more list, one item_question_list row each, with the author's
 * portrait, badge and name, the title, the answer count and a write-answer entry. The base adapter
 * gets holders from initViewHolder, which hands off to the overridable createViewHolder, and it
 * calls bindData for each position. bindData reads mDataList and mContext from the base class.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator

open class QuestionListAdapter(context: Context, dataList: ArrayList<QuestionInfo>, loadMoreListener: BaseLoadMoreAdapter.LoadMoreListener)
    : BaseLoadMoreAdapter<QuestionInfo, BaseAdapter.BaseViewHolder>(context, dataList, loadMoreListener) {

    override fun initViewHolder(view: View?, viewType: Int, isContentType: Boolean): BaseViewHolder {
        return createViewHolder(view, viewType, isContentType)
    }

    /**
     * Subclasses can override this to return their own MyViewHolder subclass. view must not be
     * null here, because view!! throws otherwise.
     */
    protected open fun createViewHolder(view: View?, viewType: Int, isContentType: Boolean): MyViewHolder {
        return MyViewHolder(view!!, isContentType)
    }

    /**
     * Every viewType gets this same layout.
     */
    override fun getContentViewLayout(viewType: Int): Int {
        return R.layout.item_question_list
    }

    inner class MyViewHolder(itemView: View, isContentType: Boolean) : BaseViewHolder(itemView, isContentType) {
        private val portraitView = itemView.findViewById<ImageView>(R.id.portrait)
        private val typeIconView = itemView.findViewById<ImageView>(R.id.type_icon)
        private val nameView = itemView.findViewById<TextView>(R.id.item_question_name_tv)
        private val titleView = itemView.findViewById<TextView>(R.id.item_question_title_tv)
        private val answerCountView = itemView.findViewById<TextView>(R.id.item_question_answer_count_tv)
        private val writeContainer = itemView.findViewById<View>(R.id.item_question_write_container)

        override fun bindData(position: Int) {
            val questionInfo = mDataList[position] as QuestionInfo
            // Rebind the static parts only when a different question is shown
            if ((itemView.tag?: "") != questionInfo.questionId) {
                // The tag records the question id, so the next bind of the same question on this
                // holder skips the portrait load and the text updates.
                itemView.tag = questionInfo.questionId
                ImageLoader2.getInstance().loadImage(mContext, questionInfo.portrait, portraitView)
                ImageUtils.showUserBadge(typeIconView, questionInfo.userType, questionInfo.authorId)
                nameView.text = questionInfo.authorName
                titleView.text = questionInfo.title
            }
            // A zero count hides the label instead of showing zero answers. For example, answerNum
            // 4 makes the label visible with the format string filled with 4.
            if (questionInfo.answerNum > 0) {
                answerCountView.visibility = View.VISIBLE
                answerCountView.text = mContext.getString(R.string.question_answer_num_format
                        , questionInfo.answerNum)
            } else {
                answerCountView.visibility = View.GONE
            }
            // This is set on every bind, so tapping it opens the write-answer screen for the
            // question now in this row.
            writeContainer.setOnClickListener {
                IntentNavigator.getInstance().openWriteAnswer(mContext, questionInfo.questionId)
            }
        }

        /**
         * Nothing is needed here, because the views are found in the property initializers above.
         */
        override fun initView(view: View) {}
    }
}
