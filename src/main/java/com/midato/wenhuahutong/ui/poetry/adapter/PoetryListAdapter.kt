/*
 * Binds a list of poems: each row shows the title, an author line and, optionally, the dynasty,
 * and tapping the row opens the poem's detail page. The base adapter builds a MyViewHolder through
 * initViewHolder over the layout from getContentViewLayout, then calls bindData for each position.
 * The mutable keyword is read on every bind, while showDynasty is fixed when the adapter is
 * constructed.
 */
package com.midato.wenhuahutong.ui.poetry.adapter

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

class PoetryListAdapter(context: Context, dataList: List<PoetryInfo>, view: View? = null, private val showDynasty: Boolean = true) : BaseLoadMoreAdapter<PoetryInfo, BaseAdapter.BaseViewHolder>(context, dataList, view, null) {
    var keyword: String? = null
    private val highlightSpan: ForegroundColorSpan by lazy {
        ForegroundColorSpan(context.resources.getColor(R.color.base_blue))
    }

    /**
     * 初始化ViewHolder
     */
    override fun initViewHolder(view: View?, viewType: Int, isContentType: Boolean): BaseAdapter.BaseViewHolder {
        return createViewHolder(view, viewType, isContentType)
    }

    protected fun createViewHolder(view: View?, viewType: Int, isContentType: Boolean): MyViewHolder {
        // Throws if the view passed in is null.
        return MyViewHolder(view!!, isContentType)
    }

    inner class MyViewHolder(itemView: View, isContentType: Boolean) : BaseAdapter.BaseViewHolder(itemView, isContentType) {
        private val titleView: TextView?
        private val contentView: TextView?
        private val dynastyView: TextView?

        /**
         * 视图绑定
         */
        override fun bindData(position: Int) {
            val poetry = mDataList[position] as PoetryInfo

            //诗词标题
            if (keyword != null) {
                // Any non-null keyword, even an empty one, goes to SpanUtils.highlightAll together
                // with the shared lazy span.
                titleView!!.text = SpanUtils.highlightAll(poetry.title, keyword, highlightSpan)
            } else {
                titleView!!.text = poetry.title
            }

            //作者名，无作者时显示首句
            if (poetry.authorName.isNullOrEmpty()) {
                val paragraphs = poetry.content?.getParagraphs()
                if ((paragraphs?.size ?: 0) > 0) {
                    contentView!!.text = paragraphs!![0]
                } else {
                    contentView!!.text = ""
                }
            } else {
                contentView!!.text = poetry.authorName
            }

            //诗词朝代
            if (showDynasty) {
                dynastyView!!.text = mContext.getString(R.string.poetry_dynasty_format, poetry.dynasty)
            }

            //跳转至诗词
            itemView.setOnClickListener { v -> IntentNavigator.getInstance().openPoetryDetail(mContext, poetry.id) }
        }

        override fun initView(view: View?) {}

        init {
            titleView = itemView.findViewById(R.id.item_poetry_search_title_tv)
            contentView = itemView.findViewById(R.id.item_poetry_search_content_tv)
            dynastyView = itemView.findViewById(R.id.item_poetry_search_dynasty_tv)
        }
    }

    override fun getContentViewLayout(viewType: Int): Int {
        return R.layout.item_poetry_search
    }

    /**
     * Ids follow position, so the same poem gets a new id if it moves.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
