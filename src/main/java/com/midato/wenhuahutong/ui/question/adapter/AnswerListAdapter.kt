/*
 * Shows the answers to a question as a list with a header view and load-more support, with the
 * list plumbing coming from BaseLoadMoreAdapter. The adapter supplies one row layout and a
 * MyViewHolder for each row. The holder finds its views in initView and fills them from the
 * AnswerInfo at its position in bindData. The row's tag stores the id of the answer last bound, so
 * binding the same answer again only refreshes the like and comment counts.
 */
package com.midato.wenhuahutong.ui.question.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.model.AnswerInfo
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils

/**
 * 回答列表适配器
 * 用于展示问题下的回答列表
 * 支持加载更多功能
 */
open class AnswerListAdapter : BaseLoadMoreAdapter<AnswerInfo, BaseAdapter.BaseViewHolder> {

    /**
     * 构造方法
     * @param context 上下文
     * @param dataList 回答信息数据列表
     * @param headerView 头部视图
     * @param loadMoreListener 加载更多监听器
     */
    constructor(context: Context, dataList: ArrayList<AnswerInfo>, headerView: View, loadMoreListener: BaseLoadMoreAdapter.LoadMoreListener) : super(
        context,
        dataList,
        headerView,
        loadMoreListener
    )

    /**
     * 获取内容视图布局ID
     * @param viewType 视图类型
     * @return 内容项布局ID
     */
    override fun getContentViewLayout(viewType: Int): Int {
        // Returns the same row layout whatever viewType is passed.
        return R.layout.item_answer_list
    }

    /**
     * 初始化 ViewHolder
     * @param itemView 视图项
     * @param viewType 视图类型
     * @param isContentType 是否为内容项视图（header、footer 为 false）
     * @return ViewHolder实例
     */
    override fun initViewHolder(itemView: View?, viewType: Int, isContentType: Boolean): BaseAdapter.BaseViewHolder {
        // Delegates to createViewHolder, which subclasses can override to build their own holder.
        return createViewHolder(itemView, viewType, isContentType)
    }

    /**
     * 创建 ViewHolder
     * @param itemView 视图项
     * @param viewType 视图类型
     * @param isContentType 是否为内容项视图（header、footer 为 false）
     * @return ViewHolder实例
     */
    protected open fun createViewHolder(itemView: View?, viewType: Int, isContentType: Boolean): MyViewHolder {
        // itemView must not be null here, because the !! throws a NullPointerException otherwise.
        return MyViewHolder(itemView!!, isContentType)
    }

    /**
     * ViewHolder类，用于展示单个回答项
     */
    inner class MyViewHolder : BaseAdapter.BaseViewHolder {
        /**
         * These are set in initView; reading any of these lateinit fields before initView has run
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var portrait: ImageView
        private lateinit var typeIcon: ImageView
        private lateinit var nameView: TextView
        private lateinit var likeCountView: TextView
        private lateinit var contentView: TextView
        private lateinit var coverView: ImageView

        /**
         * 构造方法
         * @param itemView 视图项
         * @param isContentType 是否为内容项视图（header、footer 为 false）
         */
        constructor(itemView: View, isContentType: Boolean) : super(itemView, isContentType)

        /**
         * 绑定数据
         * @param position 数据位置
         */
        override fun bindData(position: Int) {
            var answer: AnswerInfo = mDataList[position] as AnswerInfo
            val itemData = itemView.getTag() ?: ""
            // When this row already shows the same answer id, such as when the same list is
            // refreshed, this block is skipped. Only when the id differs are the portrait, badge,
            // name, content and cover reloaded, and the tag is updated to the new id.
            if(!itemData.equals(answer.answerId)){
                itemView.setTag(answer.answerId)

                // 加载用户头像
                ImageLoader2.getInstance().loadImage(mContext, answer.portrait, portrait)
                // 显示用户徽章
                ImageUtils.showUserBadge(typeIcon, answer.userType, answer.authorId)
                // 设置用户名
                nameView.text = answer.authorName
                // 设置回答内容
                contentView.text = answer.content
                // 显示回答封面图片（如果有）
                val imageList = answer.images
                // Only the first image becomes the cover. With a null or empty list, the cover is
                // hidden with GONE so it takes no space.
                if (imageList != null && !imageList.isEmpty()) {
                    coverView.visibility = View.VISIBLE
                    ImageLoader2.getInstance().loadCover(mContext, imageList[0], coverView)
                } else {
                    coverView.visibility = View.GONE
                }

            }

            // 设置点赞数和评论数
            val parts = mutableListOf<String>()
            // This runs on every bind, outside the tag check, so new counts show even when the
            // rest is skipped. Zero counts are left out: likeNum 3 and commentNum 5 give "3赞 ·
            // 5评论", likeNum 3 alone gives "3赞", and both zero give empty text.
            if (answer.likeNum > 0) parts.add("${answer.likeNum}赞")
            if (answer.commentNum > 0) parts.add("${answer.commentNum}评论")

            // 用 " · " 连接各部分
            likeCountView.text = parts.joinToString(" · ")
        }

        override fun initView(itemView: View) {
            portrait = itemView.findViewById(R.id.portrait)
            typeIcon = itemView.findViewById(R.id.type_icon)
            nameView = itemView.findViewById(R.id.item_answer_name_tv)
            likeCountView = itemView.findViewById(R.id.item_answer_like_count_tv)
            contentView = itemView.findViewById(R.id.item_answer_content_tv)
            coverView = itemView.findViewById(R.id.item_answer_cover_iv)
        }
    }
}
