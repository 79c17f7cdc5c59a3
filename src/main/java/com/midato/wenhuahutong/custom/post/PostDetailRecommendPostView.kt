/*
 * Shows one recommended post on a post detail page as a horizontal row with an optional cover and
 * play badge, the post's description and an author line. Each constructor inflates the layout into
 * this view and stores its child views. setPostInfo then fills those views and can be called again
 * on the same instance.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.ImageLoader2

/**
 * 帖子详情页面 推荐帖子view
 */
class PostDetailRecommendPostView : LinearLayout {

    private lateinit var coverContainer: View
    private lateinit var cover: ImageView
    private lateinit var playIcon: ImageView
    private lateinit var contentTv: TextView
    private lateinit var nameTv: TextView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        orientation = HORIZONTAL
        // Passing this with attach set to true makes the inflated views children of this layout,
        // so the findViewById calls below find them. The fields must be set before setPostInfo
        // reads them.
        LayoutInflater.from(context).inflate(R.layout.item_recommend_post_in_detail, this, true)
        coverContainer = findViewById(R.id.item_recommend_post_in_detail_cover_container)
        cover = findViewById(R.id.item_recommend_post_in_detail_cover_iv)
        playIcon = findViewById(R.id.item_recommend_post_in_detail_video_icon)
        contentTv = findViewById(R.id.item_recommend_post_in_detail_content_tv)
        nameTv = findViewById(R.id.item_recommend_post_in_detail_name_tv)
    }

    fun setPostInfo(info: PostInfo) {
        // Takes the first picture, or null when the list is null or empty. For example, an empty
        // list hides the whole cover block.
        val url = info.picList?.run { if (isNotEmpty()) get(0) else null }
        if (url.isNullOrEmpty()) {
            coverContainer.visibility = GONE
        } else {
            coverContainer.visibility = VISIBLE
            // the tag holds the url already loaded, to avoid reloading the same image
            if ((cover.tag ?: "") != url) {
                cover.tag = url
                ImageLoader2.getInstance().loadImage(context, url, cover)
            }
            // The play badge is only updated when a cover exists, because with no cover the whole
            // container is gone.
            playIcon.visibility = if (!info.videoId.isNullOrEmpty()) VISIBLE else GONE
        }
        contentTv.text = info.description
        // The author prefix is fixed text, so a null authorName is shown as the literal word null.
        nameTv.text = "来自 ${info.authorName}"
    }
}
