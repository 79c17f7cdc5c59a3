/*
 * Binds a video-type post in the home feed, showing a cover image, a duration label and a tap that
 * opens the full-screen short video list. It overrides three hooks of BasePostView: the layout id,
 * the lookup of its two child views and the per-item binding. initPrivateData must run before
 * bindPrivateData, since it sets the lateinit fields that binding reads.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.TimeUtils

/**
 * 首页，视频类型帖子
 */
class ShortVideoPostView : BasePostView {
    private lateinit var coverView: ImageView
    private lateinit var durationTv: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    override fun initPrivateData() {
        coverView = findViewById(R.id.item_explore_video_cover)
        durationTv = findViewById(R.id.item_explore_video_duration)
    }

    override fun bindPrivateData(context: Context, postInfo: PostInfo, position: Int) {
        // videoDuration is divided by 1000 before formatting, so 65000 passes 65 to
        // formatDuration. Zero or a negative value hides the label, and INVISIBLE still keeps its
        // space in the layout.
        if (postInfo.videoDuration > 0) {
            durationTv.visibility = VISIBLE
            durationTv.text = TimeUtils.formatDuration((postInfo.videoDuration / 1000L))
        } else {
            durationTv.visibility = INVISIBLE
        }
        // The cover is cleared first, so with no picture a reused view shows no image.
        coverView.setImageDrawable(null)
        postInfo.picList?.run {
            if (size > 0) {
                val cover = get(0)
                ImageLoader2.getInstance().loadImage(context, cover, coverView)
            }
        }
        // A new listener is created on each bind and holds this post, so a reused view opens the
        // post it currently shows.
        coverView.setOnClickListener(VideoClickListener(context, postInfo))
    }

    override fun getLayoutId(): Int {
        return R.layout.item_explore_short_video
    }

    /**
     * Keeps the context and post from the bind that created it. A tap passes that post's id and
     * video id to the navigator.
     */
    private class VideoClickListener(
        private val context: Context,
        private val postInfo: PostInfo,
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            IntentNavigator.getInstance().openShortVideoFullList(context, postInfo.id, postInfo.videoId)
        }
    }
}
