/*
 * Renders the home-feed block for a recommended item that carries a topic: header texts, the topic
 * title and counts, and previews of up to three of its posts inflated into a container. The
 * adapter reaches onCreateViewHolder, isForItem and bindItem through untyped wrappers, and
 * bindItem hands the item to the holder's bindInfo while the holder's bindContent fills the views.
 * Each created holder is also recorded weakly. onUserFollowed pushes a follow result to every live
 * holder, which matches post authors to container children by position. A follow click only sends
 * the request; the button changes when a result comes back through onUserFollowed.
 */
package com.midato.wenhuahutong.ui.home.delegate

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.view.clicks
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.UserManager
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.custom.MyClickableSpan
import com.midato.wenhuahutong.custom.SpannableTouchTextView
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.model.TopicInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TimeUtils
import io.reactivex.functions.Consumer

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * 首页 推荐的 话题入口
 */
class HomeTopicAdapterDelegate(private val context: Context) : ListItemDelegate<HomeRecommendInfo, StoreItem, HomeTopicAdapterDelegate.MyViewHolder>() {

    /**
     * holderRef is the holder created last. holderRefs keeps every created holder, so
     * onUserFollowed updates each one still alive. The weak references let a holder be collected
     * once its view is gone.
     */
    private var holderRef: WeakReference<MyViewHolder>? = null
    private val holderRefs = mutableListOf<WeakReference<MyViewHolder>>()

    /**
     * These wrappers cast from Any to the concrete types, so an item or holder of another type
     * throws ClassCastException rather than being skipped.
     */
    fun createViewHolder(parent: ViewGroup) = onCreateViewHolder(parent)
    fun onBindViewHolder(item: Any, vh: RecyclerView.ViewHolder, payloads: MutableList<Any>) = bindItem(item as HomeRecommendInfo, vh as MyViewHolder, payloads)
    /**
     * The item is cast to StoreItem before isForItem runs its type check, so an item that is not a
     * StoreItem throws instead of returning false.
     */
    fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = isForItem(item as StoreItem, items as MutableList<StoreItem>, position)

    override fun onCreateViewHolder(parent: ViewGroup): MyViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so layout params resolve.
        val root = LayoutInflater.from(context).inflate(R.layout.item_home_topic_block, parent, false)

        return MyViewHolder(root).also {
            holderRef = WeakReference(it)
            // Dropping cleared references before each add keeps the list from growing with entries
            // for holders already collected.
            holderRefs.removeAll { ref -> ref.get() == null }
            holderRefs.add(WeakReference(it))
        }
    }

    override fun isForItem(item: StoreItem, items: MutableList<StoreItem>, position: Int): Boolean {
        // Both conditions are needed: a HomeRecommendInfo without topicInfo belongs to another
        // delegate, and bindContent dereferences topicInfo without checks.
        return (item is HomeRecommendInfo) && item.topicInfo != null
    }

    override fun bindItem(item: HomeRecommendInfo, viewHolder: MyViewHolder, payload: MutableList<Any>) {
        viewHolder.bindInfo(item)
    }

    fun onUserFollowed(followResult: FollowUserResult) {
        LogUtil.info("----->HomeTopicAdapterDelegate follow Result: $followResult")

        // Holders that were created but never bound keep a null topicInfo, so updateFollowState
        // does nothing for them.
        holderRefs.removeAll { it.get() == null }
        holderRefs.forEach { it.get()?.updateFollowState(followResult) }
    }

    inner class MyViewHolder(itemView: View) : CommonHomeViewHolder(itemView) {

        private val joinButton: Button = itemView.findViewById(R.id.item_home_recommend_topic_join_btn)
        private val topicTitleView: TextView = itemView.findViewById(R.id.item_home_recommend_topic_title)
        private val countView: TextView = itemView.findViewById(R.id.item_home_recommend_topic_count)
        private val postContainer: LinearLayout = itemView.findViewById(R.id.item_home_recommend_topic_post_container)

        /**
         * One listener is shared by every post child of this holder. It reads the post id from the
         * tag that bindContent sets on each child.
         */
        private val postClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                val postId = v!!.tag.toString()
                IntentNavigator.getInstance().openPostDetail(context, postId)
            }
        }

        /**
         * Set on each bind so updateFollowState works on the posts this holder currently shows.
         */
        private var topicInfo: TopicInfo? = null

        /**
         * idx counts every post, but children exist only for the first three, in list order, so a
         * post's index equals its child's index. Example: the followed author wrote posts 0 and 4;
         * child 0 gets its button updated, while post 4 only gets its isFollow field changed
         * because 4 is not below childCount 3. The model field is still written, so a later bind
         * shows the new state.
         */
        fun updateFollowState(followResult: FollowUserResult) {
            LogUtil.info("----->MyViewHolder follow Result: $followResult , topicInfo: $topicInfo")

            topicInfo?.let {
                if (it.postList != null && it.postList!!.isNotEmpty() && followResult.followUserId != null) {
                    var idx = 0
                    it.postList!!.forEach {
                        if (followResult.followUserId == it.authorId) {
                            it.isFollow = followResult.isFollow

                            if (postContainer.childCount > idx) {
                                val child = postContainer.getChildAt(idx)

                                val btn = child.findViewById<Button>(R.id.follow_btn)
                                val isFollow = it.isFollow == 1

                                btn.setText(if (isFollow) R.string.explore_attention_already else R.string.explore_attention_add)
                                btn.visibility = if (isFollow) View.INVISIBLE else View.VISIBLE
                            }
                        }

                        idx++
                    }
                }
            }
        }

        private fun requestFollow(info: PostInfo) {
            try {
                // An exception thrown while building or starting the request is printed and
                // swallowed, so the click handler never fails.
                CommonRequestUtils(context).followUser(info.authorId)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        override fun bindContent(info: HomeRecommendInfo) {
            // Stored before anything else so that follow results arriving after this bind apply to
            // the new topic.
            topicInfo = info.topicInfo
            titleView?.setText(R.string.home_topic_block_title)
            moreButton?.setText(R.string.home_topic_block_more)
            moreButton?.setOnClickListener { IntentNavigator.getInstance().openTopicList(context) }

            joinButton.setOnClickListener { IntentNavigator.getInstance().openTopicDetail(context, info.topicInfo.topicId) }
            topicTitleView.text = context.getString(R.string.topic_title_format, info.topicInfo.title)
            countView.text = context.getString(R.string.topic_detail_count_text, info.topicInfo.watchNum, info.topicInfo.postNum)

            // Holders are recycled. Without clearing, children from an earlier bind would pile up
            // and break the index match in updateFollowState.
            postContainer.removeAllViews()

            if (info.topicInfo.postList != null && info.topicInfo.postList.size > 0) {

                // At most three previews are shown; a topic with 5 posts yields 3 children.
                val count = min(info.topicInfo.postList.size, 3)
                for (i in 0 until count) {
                    val postInfo = info.topicInfo.postList[i]
                    // A null or empty videoId selects the picture layout, and the branch at the
                    // end of the loop reads view ids that exist only in the chosen layout.
                    val hasVideo = !TextUtils.isEmpty(postInfo.videoId)

                    val childLayoutId = if (hasVideo) R.layout.item_explore_video_for_home_recommend else R.layout.item_explore_pic_for_home_recommend

                    // Inflated with the container as parent so its layout params apply, then added
                    // by hand because attachToRoot is false.
                    val child = LayoutInflater.from(context).inflate(childLayoutId, postContainer, false)
                    postContainer.addView(child)


                    val authorName = child.findViewById<TextView>(R.id.author_name)
                    val description = child.findViewById<TextView>(R.id.explore_description)
                    val likeCount = child.findViewById<TextView>(R.id.like_count)
                    val commentCount = child.findViewById<TextView>(R.id.comment_count)
                    val followBtn: Button = child.findViewById(R.id.follow_btn)
                    val portraitView = child.findViewById<ImageView>(R.id.portrait)
                    val typeIcon = child.findViewById<ImageView>(R.id.type_icon)


                    child.tag = postInfo.id
                    child.setOnClickListener(postClickListener)
                    authorName.text = postInfo.authorName
                    likeCount.text = AppUtils.formatCount(postInfo.likeNum)
                    commentCount.text = "" + postInfo.commentNum.toString()
                    ImageUtils.showUserBadge(typeIcon, postInfo.userType, postInfo.authorId)

                    ImageLoader2.getInstance().loadPortrait(context!!, postInfo.portrait, portraitView)

                    val topicPrefixText = context.getString(R.string.topic_title_format, info.topicInfo.title)
                    // The text is the formatted topic prefix, a space, then the description. The
                    // span covers only the prefix: a prefix of length 6 makes characters 0 to 5
                    // open the topic detail, and the rest stays plain.
                    val pureContent = SpannableString(topicPrefixText + " " + postInfo.description)
                    pureContent.setSpan(object : MyClickableSpan() {
                        override fun onClick(widget: View) {
                            IntentNavigator.getInstance().openTopicDetail(context, info.topicInfo.topicId)
                        }
                    }, 0, topicPrefixText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    description.setOnTouchListener(SpannableTouchTextView(pureContent))
                    description.text = pureContent


                    val userMgr: UserManager = App.getInstance().dataManager

                    // Posts by the current user get GONE, which removes the button and its space.
                    // Followed authors get INVISIBLE, which keeps the space, plus a disabled
                    // button.
                    if (userMgr.getUserId() == postInfo.authorId) {
                        followBtn.visibility = View.GONE
                    } else {
                        if (postInfo.isFollow == 1) {
                            followBtn.setText(R.string.explore_attention_already)
                            followBtn.isEnabled = false

                            followBtn.visibility = View.INVISIBLE
                        } else {
                            followBtn.setText(R.string.explore_attention_add)
                            followBtn.isEnabled = true

                            followBtn.visibility = View.VISIBLE
                        }
                    }

                    // throttleFirst passes the first click in each one-second window. Two taps 0.4
                    // seconds apart open the author's home page once.
                    portraitView.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(object : Consumer<Unit> {
                                override fun accept(t: Unit?) {
                                    IntentNavigator.getInstance().openHomePage(context, postInfo.authorId)
                                }
                            })
                    // This only starts the request; the button text and visibility are left to
                    // updateFollowState.
                    followBtn.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(object : Consumer<Unit> {
                                override fun accept(t: Unit?) {
                                    requestFollow(postInfo)
                                }
                            })

                    // Picture posts use the first picture, with removeThumbSuffix applied, as
                    // cover. The count badge shows only above one picture: 4 pictures show "4", 1
                    // picture hides the badge, and none hides both the cover and the badge.
                    // Children are freshly inflated on every bind, so these visibility changes
                    // never need resetting.
                    if (!hasVideo) {
                        val coverIv = child.findViewById<ImageView>(R.id.item_explore_pic_for_home_recommend_cover)
                        val countView = child.findViewById<TextView>(R.id.item_explore_pic_for_home_recommend_count)

                        val picCount = if (postInfo.picList == null) 0 else postInfo.picList!!.size
                        if (picCount > 0) {
                            ImageLoader2.getInstance().loadCover(context, AppUtils.removeThumbSuffix(postInfo.picList!![0]), coverIv)
                            coverIv.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    IntentNavigator.getInstance().openPhotoPager(context, postInfo.picList, postInfo.authorName, 0, false)
                                }
                            })

                            if (postInfo.picList!!.size > 1) {
                                countView.text = postInfo.picList!!.size.toString()
                            } else {
                                countView.visibility = View.GONE
                            }
                        } else {
                            coverIv.visibility = View.GONE
                            countView.visibility = View.GONE
                        }
                    } else {
                        val coverIv = child.findViewById<ImageView>(R.id.item_explore_video_cover)
                        val durationView = child.findViewById<TextView>(R.id.item_explore_video_duration)

                        // The duration is divided by 1000 before formatting, so 65000 is passed as
                        // 65. A zero or negative value hides the label but keeps its space. The
                        // safe calls allow the layout to lack the duration view.
                        if (postInfo.videoDuration > 0) {
                            durationView?.visibility = View.VISIBLE
                            durationView?.text = TimeUtils.formatDuration(postInfo.videoDuration / 1000L)
                        } else {
                            durationView?.visibility = View.INVISIBLE
                        }

                        // Unlike the picture branch, the video cover loads the first picture URL
                        // unchanged. With no pictures it keeps whatever the inflated layout shows,
                        // yet it still opens the video list.
                        val picCount = if (postInfo.picList == null) 0 else postInfo.picList!!.size
                        if (picCount > 0) {
                            ImageLoader2.getInstance().loadCover(context, postInfo.picList!![0], coverIv)
                        }

                        coverIv.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                IntentNavigator.getInstance().openShortVideoFullList(context, postInfo.id, postInfo.videoId)
                            }
                        })
                    }
                }
            }
        }
    }
}
