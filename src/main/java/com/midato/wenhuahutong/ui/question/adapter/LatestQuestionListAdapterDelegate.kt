/*
 * Renders a block of recent question titles for LatestQuestionListInfo items that hold at least
 * one question. Each bind clears the container and adds one TextView per question, tagged with its
 * questionId and sharing the holder's click listener. onClick then routes by id: the "more"
 * container opens the full question list, and any other view is treated as a question row whose
 * tag is the id to open.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.model.temp.LatestQuestionListInfo
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.MetricUtils

open class LatestQuestionListAdapterDelegate(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    /**
     * 10dp converted to pixels, used as the gap between each bullet and its title text.
     */
    private val itemPadding = MetricUtils(context).dpToPx(10f)

    // 创建viewHolder
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createMyViewHolder(parent)
    }

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindLatestQuestionList(
                item as LatestQuestionListInfo,
                viewHolder as MyViewHolder,
                payloads
        )
    }

    //判断是否处理该条目
    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        return isForStoreItem(item, items, position)
    }

    protected open fun isForStoreItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean {
        // Items with a null or empty questionList are not claimed, so this delegate never binds an
        // empty block.
        return item is LatestQuestionListInfo && !item.questionList.isNullOrEmpty()
    }

    protected open fun createMyViewHolder(parent: ViewGroup): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_latest_question_list, parent, false))
    }

    protected open fun bindLatestQuestionList(item: LatestQuestionListInfo, viewHolder: MyViewHolder, payloads: List<Any>) {
        viewHolder.bindQuestions(item.questionList)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val questionContainer: LinearLayout
        private val questionPadding: Int

        init {
            // 5dp converted to pixels, set as the top and bottom padding of every question row.
            questionPadding = MetricUtils(context).dpToPx(5f)
            questionContainer = itemView.findViewById(R.id.question_home_latest_question_container)
            itemView.findViewById<View>(R.id.question_home_more_question_container).setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                // Every view other than the more container that reaches here is a question row
                // built in bindQuestions, and its tag holds the questionId.
                R.id.question_home_more_question_container -> IntentNavigator.getInstance().openQuestionList(context)
                else -> IntentNavigator.getInstance().openQuestionDetail(context, v!!.tag.toString())
            }
        }

        fun bindQuestions(infoList: List<QuestionInfo>) {
            // Clearing first keeps rows from piling up when a recycled holder is bound again. For
            // example, rebinding with 3 questions always leaves exactly 3 rows.
            questionContainer.removeAllViews()
            for (i in infoList.indices) {
                val info = infoList[i]
                val item = TextView(context)
                item.tag = info.questionId
                item.setOnClickListener(this)
                // getDimensionPixelSize already returns pixels, so the size is set in PX units to
                // avoid scaling it a second time as sp.
                item.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimensionPixelSize(R.dimen.text_size_big).toFloat()
                )
                item.setTextColor(context.resources.getColor(R.color.text_color_gray_dark))
                item.setPadding(0, questionPadding, 0, questionPadding)
                val string = info.title
                val sb = SpannableStringBuilder(string)
                // The bullet spans the whole title, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either end outside the span.
                sb.setSpan(
                    BulletSpan(itemPadding, context.resources.getColor(R.color.text_color_gray_dark)),
                    0,
                    string.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                item.text = sb
                questionContainer.addView(item)
            }
        }
    }
}
