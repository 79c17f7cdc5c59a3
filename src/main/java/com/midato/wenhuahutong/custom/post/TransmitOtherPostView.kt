/*
 * Shows a preview card for a reposted item of another kind inside a post, with an optional cover
 * and type badge, a text line built from the target's content and nickname, and an optional topic
 * name. Constructors set a background, inflate the layout and store the child views.
 * setTransmitInfo fills them and may be called repeatedly, using the cover's tag to skip reloading
 * the same image. Behaviour branches on targetType: types 2, 3, 4 and 5 get special handling and
 * all others fall to defaults.
 */
package com.midato.wenhuahutong.custom.post

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.TransmitInfo
import com.midato.wenhuahutong.utils.ImageLoader2

/**
 * 转发的其他业务帖子
 */
class TransmitOtherPostView : LinearLayout {

    private lateinit var coverContainer: View
    private lateinit var cover: ImageView
    private lateinit var tagIcon: ImageView
    private lateinit var contentTv: TextView
    private lateinit var topicContainer: View
    private lateinit var topicNameTv: TextView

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
        orientation = VERTICAL
        setBackgroundResource(R.drawable.item_transmit_bg)
        LayoutInflater.from(context).inflate(R.layout.item_transmit_other, this, true)
        coverContainer = findViewById(R.id.item_transmit_cover_container)
        cover = findViewById(R.id.item_transmit_cover)
        tagIcon = findViewById(R.id.item_transmit_tag_icon)
        contentTv = findViewById(R.id.item_transmit_content)
        topicContainer = findViewById(R.id.item_transmit_topic_container)
        topicNameTv = findViewById(R.id.item_transmit_topic_name_tv)
    }

    fun setTransmitInfo(info: TransmitInfo) {
        // Type 4 keeps the cover block visible even without a cover URL. In that case its badge
        // gets a light blue background instead.
        if (info.targetCover.isNullOrEmpty() && info.targetType != 4) {
            coverContainer.visibility = GONE
        } else {
            coverContainer.visibility = VISIBLE
            // The tag stores the last URL handed to the loader. A first or different value
            // triggers a load, and an equal one skips it.
            if (cover.tag == null || cover.tag != info.targetCover) {
                cover.tag = info.targetCover
                ImageLoader2.getInstance().loadImage(context, info.targetCover, cover)
            }

            // tag 标记
            if (info.targetType == 2 && !info.targetVodId.isNullOrEmpty()) {
                tagIcon.visibility = VISIBLE
                // The transparent background is set explicitly because an earlier type-4 bind may
                // have left blue on this reused icon.
                tagIcon.setBackgroundColor(Color.TRANSPARENT)
                tagIcon.setImageResource(R.drawable.mkd_video_play_big)
            } else if (info.targetType == 4) {
                tagIcon.visibility = VISIBLE
                if (info.targetCover.isNullOrEmpty()) {
                    tagIcon.setBackgroundColor(App.getInstance().resources.getColor(R.color.base_light_blue))
                } else {
                    tagIcon.setBackgroundColor(Color.TRANSPARENT)
                }
                tagIcon.setImageResource(R.drawable.question_small_white)
            } else {
                tagIcon.visibility = GONE
            }
        }
        // 处理 内容
        val content = if (!info.targetContent.isNullOrBlank()) {
            // With no nickname, the content is shown alone whatever the type.
            if (info.targetNickName.isNullOrEmpty()) info.targetContent else {
                when (info.targetType) {
                    3 -> {
                        info.targetContent
                    }
                    4 -> {
                        info.targetContent
                    }
                    5 -> {
                        info.targetNickName + " 的回答：" + info.targetContent
                    }
                    else -> {
                        info.targetNickName + "：" + info.targetContent
                    }
                }
            }
        } else {
            if (info.targetType == 2) {
                "${info.targetNickName}的想法"
            } else {
                ""
            }
        }
        contentTv.text = content

        // The topic row is hidden when the title is null or empty, and otherwise shows the title.
        if (info.targetTopicTitle.isNullOrEmpty()) {
            topicContainer.visibility = GONE
        } else {
            topicContainer.visibility = VISIBLE
            topicNameTv.text = info.targetTopicTitle
        }
    }
}
