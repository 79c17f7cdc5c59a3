/*
 * Binds one NewsInfo into a news list row: cover image, title with optional keyword highlight,
 * body text, author or source, view and comment counts, and click handling. The four setters only
 * store flags that bind reads, so they must be called before bind to take effect. bind splits its
 * work by the item tag: the cover, text and source views are refreshed only when the tag differs
 * from the news id, while the counters and listeners are reset on every call.
 */
package com.midato.wenhuahutong.ui.news.adapter

import android.content.Context
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.SpanUtils

open class NewsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	private val titleView: TextView = itemView.findViewById(R.id.title_view)
	/**
	 * Nullable because some row layouts have no content_view; every use goes through safe calls,
	 * so such rows simply skip the body text.
	 */
	private val contentView: TextView? = itemView.findViewById(R.id.content_view)
	private val sourceView: TextView = itemView.findViewById(R.id.source_view)
	private val watchNumView: TextView = itemView.findViewById(R.id.watch_num)
	private val commentNumView: TextView = itemView.findViewById(R.id.comment_num)

	private val watchContainer: View = itemView.findViewById(R.id.watch_container)
	private val commentContainer: View = itemView.findViewById(R.id.comment_container)
	private val newsImage: ImageView = itemView.findViewById(R.id.news_img)

	private var showCounters = true
	fun setShowCounters(showCounters: Boolean) {
		this.showCounters = showCounters
	}

	private var highlightSpan: ForegroundColorSpan? = null
	private var keyword: String? = null

	fun setKeyword(context: Context, keyword: String?) {
		// A null or empty keyword is ignored rather than clearing an earlier one, and the span is
		// built once on the first valid keyword and reused for every later bind.
		if (!keyword.isNullOrEmpty()) {
			this.keyword = keyword
			if (highlightSpan == null) {
				highlightSpan = ForegroundColorSpan(context.resources.getColor(R.color.base_blue))
			}
		}
	}

	// 为true时先处理封面url再加载
	private var useEncodedCover = false
	fun setUseEncodedCover(useEncodedCover: Boolean) {
		this.useEncodedCover = useEncodedCover
	}

	// 是否支持长按弹出菜单
	private var longClickEnabled = false
	fun setLongClickEnabled(longClickEnabled: Boolean) {
		this.longClickEnabled = longClickEnabled
	}

	open fun bind(context: Context, newsInfo: NewsInfo) {
		// 复用ViewHolder时，需要根据tag的变化，重新设置内容
		if ("" + itemView.tag != newsInfo.id) {
			itemView.tag = newsInfo.id
			if (!TextUtils.isEmpty(newsInfo.cover)) {
				newsImage.visibility = View.VISIBLE
				if (useEncodedCover) {
					ImageLoader2.getInstance().loadImage(context, AppUtils.removeThumbSuffix(newsInfo.cover), newsImage)
				} else {
					ImageLoader2.getInstance().loadImage(context, newsInfo.cover, newsImage)
				}
			} else {
				newsImage.visibility = View.GONE
			}

			// 设置title
			if (keyword != null) {
				titleView.text = SpanUtils.highlightAll(newsInfo.title, keyword, highlightSpan)
			} else {
				titleView.text = newsInfo.title
			}

			// 设置内容
			if (TextUtils.isEmpty(newsInfo.content)) {
				contentView?.visibility = View.GONE
			} else {
				contentView?.visibility = View.VISIBLE
				contentView?.text = newsInfo.content
			}

			// 设置来源/标签
			if (TextUtils.isEmpty(newsInfo.authorName) && TextUtils.isEmpty(newsInfo.source)) { // 作者和来源都为空则隐藏此控件
				sourceView.visibility = View.GONE
			} else {
				sourceView.visibility = View.VISIBLE

				// 优先显示作者姓名
				if (!TextUtils.isEmpty(newsInfo.authorName)) {
					sourceView.text = newsInfo.authorName

				} else { // 其次是来源
					sourceView.text = newsInfo.source
				}
			}

			if (!showCounters) {
				watchContainer.visibility = View.GONE
				commentContainer.visibility = View.GONE
			}
		}

		// 设置浏览量和评论数

		watchNumView.text = newsInfo.watchNum.toString()
		// Unlike the block above, this runs on every bind, so a reused row whose new item has no
		// comments gets its comment container hidden again.
		if (showCounters && newsInfo.commentNum > 0) {
			commentContainer.visibility = View.VISIBLE
			commentNumView.text = newsInfo.commentNum.toString()
		} else {
			commentContainer.visibility = View.GONE
		}

		// 单击跳转到文章详情页面
		itemView.setOnClickListener {
			IntentNavigator.getInstance().openNewsDetail(context, newsInfo.id)
		}
		if (longClickEnabled) {
			// A long press opens the view's context menu, and returning true consumes the event.
			itemView.setOnLongClickListener { view ->
				view.showContextMenu()
				true
			}
		}
	}

}
