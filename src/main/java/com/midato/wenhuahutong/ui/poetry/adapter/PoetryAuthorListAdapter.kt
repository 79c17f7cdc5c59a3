/*
 * Binds a list of poet search results: each row shows the poet's name, description and dynasty,
 * and tapping the row opens that poet's page. The base adapter gets a MyViewHolder from
 * initViewHolder over the layout from getContentViewLayout, then calls bindData for each position.
 * The keyword field is shared state read on every bind, so setting it changes how names render in
 * rows bound after that.
 */
package com.midato.wenhuahutong.ui.poetry.adapter

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.model.PoetryAuthorInfo
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

class PoetryAuthorListAdapter(context: Context, dataList: List<*>) : BaseLoadMoreAdapter<Any?, BaseAdapter.BaseViewHolder>(context, dataList, null) {
    var keyword: String? = null
    /**
     * Built on first use, then reused as the single span object for every highlighted name.
     */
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
        // The view must be non-null, since a null view throws here.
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
            // Every content item must be a PoetryAuthorInfo, because the cast throws for any other
            // type.
            val authorInfo = mDataList[position] as PoetryAuthorInfo
            //显示诗人名
            if (keyword != null) {
                titleView!!.text = SpanUtils.highlightAll(authorInfo.name, keyword, highlightSpan)
            } else {
                titleView!!.text = authorInfo.name
            }
            //显示诗人描述
            contentView!!.text = authorInfo.desc
            //显示朝代
            dynastyView!!.text = mContext.getString(R.string.poetry_dynasty_format, authorInfo.dynasty)
            //添加点击事件跳转至对应的诗人详情界面
            itemView.setOnClickListener { v -> IntentNavigator.getInstance().openPoetryAuthor(mContext, authorInfo.id, null, null) }
        }

        override fun initView(view: View?) {}

        init {
            //找到对应的控件
            titleView = itemView.findViewById(R.id.item_poetry_search_title_tv)
            contentView = itemView.findViewById(R.id.item_poetry_search_content_tv)
            dynastyView = itemView.findViewById(R.id.item_poetry_search_dynasty_tv)
        }
    }

    /**
     * 设置布局资源id
     */
    override fun getContentViewLayout(viewType: Int): Int {
        return R.layout.item_poetry_author_search
    }

    /**
     * The id is the position, so the row at position 3 reports id 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
