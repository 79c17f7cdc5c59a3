/*
 * Fills a feed row for one post with its first picture, its text, a label and an optional topic
 * chip, and routes taps to topic, video or post screens. The label is either an image count or a
 * video duration. The row's tag holds the id of the post last drawn into it, so content views are
 * rewritten only when a different post arrives. The three click listeners, by contrast, are
 * replaced on every bind, and each keeps the context and post it was built with.
 */
package com.midato.wenhuahutong.ui.explore.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.TimeUtils

class PostFlowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val imageView: ImageView
    private val contentText: TextView
    private val tagText: TextView
    private val videoIcon: View
    private val topicContainer: View
    private val topicTitle: TextView

    init {
        imageView = itemView.findViewById(R.id.item_img) as ImageView
        contentText = itemView.findViewById(R.id.item_content) as TextView
        tagText = itemView.findViewById(R.id.item_tag) as TextView
        videoIcon = itemView.findViewById(R.id.item_post_video_icon)
        topicContainer = itemView.findViewById(R.id.item_post_topic_container)
        topicTitle = itemView.findViewById(R.id.item_post_topic_tv) as TextView
    }

    fun bind(context: Context, postInfo: PostInfo) {
        // Elvis binds tighter than !=, so a row without a tag is compared as an empty string.
        // Rebinding the same id, e.g. tag "p1" with post "p1", skips the image load and all text
        // updates.
        if (itemView.tag?.toString() ?: "" != postInfo.id) {
            itemView.tag = postInfo.id

            val imageUrlList = postInfo.picList
            if (imageUrlList == null || imageUrlList.isEmpty()) {
                // GONE collapses the image slot for text-only posts, unlike the video icon below,
                // which is made INVISIBLE and keeps its space.
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                ImageLoader2.getInstance().loadImage(context, imageUrlList[0], imageView)
            }
            contentText.text = postInfo.description
            if (postInfo.videoId.isNullOrEmpty()) {
                videoIcon.visibility = View.INVISIBLE
                if (imageUrlList == null || imageUrlList.isEmpty()) {
                    tagText.text = "想法"
                } else {
                    // Picture posts show the label, a space and the picture count, e.g. three URLs
                    // append 3.
                    tagText.text = "想法 " + imageUrlList.size
                }
            } else {
                videoIcon.visibility = View.VISIBLE
                // Video posts show a formatted duration instead of a count; a videoDuration of
                // 65000 is passed to formatDuration as 65.
                tagText.text = TimeUtils.formatDuration(postInfo.videoDuration / 1000L)
            }

            if (TextUtils.isEmpty(postInfo.topicTitle)) {
                topicContainer.visibility = View.GONE
            } else {
                topicContainer.visibility = View.VISIBLE
                topicTitle.text = postInfo.topicTitle
                topicContainer.setOnClickListener(TopicClickListener(context, postInfo))
            }
        }

        // These are set outside the id check so they always capture the current context and post,
        // even when drawing the content was skipped.
        imageView.setOnClickListener(PlayClickListener(postInfo, context))
        itemView.setOnClickListener(ItemClickListener(context, postInfo))
    }

    private class TopicClickListener(context: Context, private val postInfo: PostInfo) : View.OnClickListener {

        private val context: Context

        init {
            this.context = context
        }

        override fun onClick(v: View) {
            IntentNavigator.getInstance().openTopicDetail(context, postInfo.topicId)
        }
    }

    private class PlayClickListener(private val postInfo: PostInfo, context: Context) : View.OnClickListener {

        private val context: Context

        init {
            this.context = context
        }

        override fun onClick(v: View) {
            // Posts with a video open the full-screen short-video list at this post; otherwise the
            // image tap behaves like a tap on the row.
            if (!postInfo.videoId.isNullOrEmpty()) {
                IntentNavigator.getInstance().openShortVideoFullList(context, postInfo.id, postInfo.videoId)
            } else {
                IntentNavigator.getInstance().openPostDetail(context, postInfo.id)
            }
        }
    }

    private class ItemClickListener(context: Context, private val postInfo: PostInfo) : View.OnClickListener {
        private val context: Context

        init {
            this.context = context
        }

        override fun onClick(view: View) {
            IntentNavigator.getInstance().openPostDetail(context, postInfo.id)
        }
    }
}
