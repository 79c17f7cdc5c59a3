package com.midato.wenhuahutong.ui.explore.delegates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ListItemDelegate
import com.midato.wenhuahutong.model.TopicInfo
import com.midato.wenhuahutong.model.temp.HeaderPostHomeInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.base.SuccessCallback
import com.midato.wenhuahutong.network.gsonbean.params.AttentionTopicAllPostCountParams
import com.midato.wenhuahutong.network.gsonbean.result.AttentionTopicAllPostCountResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.UserCache

/**
 * 发现页面header
 */
open class HeaderPostHomeAdapterDelegate(private val context: Context) : ListItemDelegate<StoreItem, StoreItem, RecyclerView.ViewHolder>() {

    private val tag = HeaderPostHomeAdapterDelegate::class.java.simpleName

    private val requestUtilsLazy = lazy { CommonRequestUtils(context) }
    private val requestUtils: CommonRequestUtils
        get() = requestUtilsLazy.value

    private var position: Int = -1
    private var tracker: UserCache? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = createMyViewHolder(parent)

    override fun bindItem(item: StoreItem, viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bindItem(item as HeaderPostHomeInfo, viewHolder as MyViewHolder, payloads)
    }

    override fun isForItem(item: StoreItem, items: List<StoreItem>, position: Int): Boolean = item is HeaderPostHomeInfo

    protected fun createMyViewHolder(parent: ViewGroup): MyViewHolder {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(R.layout.header_explore_all, parent, false)
        return MyViewHolder(rootView)
    }

    protected fun bindItem(item: HeaderPostHomeInfo, viewHolder: MyViewHolder, payloads: List<Any>) {
        viewHolder.bind(item)
    }

    inner class MyViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView), View.OnClickListener {

        private val myAttentionLayout = headerView.findViewById<LinearLayout>(R.id.explore_all_my_attention_topic_ll)   //关注话题
        private val myAttentionHintView = headerView.findViewById<ImageView>(R.id.explore_all_my_attention_topic_hint_iv)

        private val myJoinLayout = headerView.findViewById<LinearLayout>(R.id.explore_all_my_join_topic_ll)
        private val moreTopicLayout = headerView.findViewById<LinearLayout>(R.id.explore_all_more_topic_ll)
        private val hotTopicContainer = headerView.findViewById<LinearLayout>(R.id.explore_all_hot_topic_scroll_container_ll)
        private val recommendContainer = headerView.findViewById<RelativeLayout>(R.id.explore_all_recommend_topic_container_ll)
        private val recommendCoverView = headerView.findViewById<ImageView>(R.id.explore_all_recommend_topic_cover_iv)
        private val recommendTitleView = headerView.findViewById<TextView>(R.id.explore_all_recommend_topic_title_tv)
        private val attentionButton = headerView.findViewById<Button>(R.id.explore_all_recommend_topic_attention_btn)

        private val hotTopics = mutableListOf<TopicInfo>()
        private var latestTopic: TopicInfo? = null

        private val itemClickListener = View.OnClickListener {
            val position = it.tag as Int
            if (position >= 0 && position < hotTopics.size) {
                IntentNavigator.getInstance().openTopicDetail(context, hotTopics[position].topicId)
            }
        }

        init {

            myAttentionLayout.setOnClickListener(this)
            myJoinLayout.setOnClickListener(this)
            moreTopicLayout.setOnClickListener(this)
            recommendContainer.setOnClickListener(this)
            attentionButton.setOnClickListener(this)

            if (App.getInstance().dataManager.isLogin) {
                tracker = UserCache(context, App.getInstance().dataManager.userId)
                loadPostCount()
            }

        }

        fun bind(info: HeaderPostHomeInfo) {
            val hotList = info.hotTopicList
            if (hotList != null && hotList.size > 0) {
                LogUtil.info(tag, "----->hotTopicList size: ${hotList.size}")
                hotTopics.clear()
                hotTopics.addAll(hotList)

                fillHotTopics()
            }

            this.latestTopic = info.latestTopic
            bindLatestTopic()
        }

        private fun fillHotTopics() {
            val latestSize = hotTopics.size
            var viewCount = hotTopicContainer.childCount
            var childView: View?
            val density = App.getInstance().sessionManager.density
            val rightMargin = (10 * density).toInt()
            for (index in 0 until latestSize) {
                if (index < viewCount) {
                    childView = hotTopicContainer.getChildAt(index)
                    childView.visibility = View.VISIBLE
                } else {
                    childView = LayoutInflater.from(context).inflate(R.layout.item_explore_all_hot_topic, hotTopicContainer, false)
                    hotTopicContainer.addView(childView)
                }

                childView.tag = index

                val coverView = childView.findViewById<ImageView>(R.id.item_explore_all_hot_topic_cover_iv)
                val titleView = childView.findViewById<TextView>(R.id.item_explore_all_hot_topic_title_tv)

                if (index != latestSize - 1) {
                    val layoutParams = childView.layoutParams as LinearLayout.LayoutParams
                    layoutParams.rightMargin = rightMargin
                }

                val info = hotTopics[index]
                val currentCover: String = coverView.tag?.toString() ?: ""
                if (currentCover != info.cover) {
                    coverView.tag = info.cover
                    ImageLoader2.getInstance().loadImage(context, info.cover, coverView)
                }
                titleView.text = context.getString(R.string.topic_title_format, info.title)
                childView.setOnClickListener(itemClickListener)
            }

            if (viewCount > latestSize) {
                for (idx in latestSize until viewCount) {
                    hotTopicContainer.getChildAt(idx).visibility = View.GONE
                }
            }
        }

        private fun bindLatestTopic() {
            val topic = latestTopic
            if (topic != null) {
                recommendContainer.visibility = View.VISIBLE
                val coverUrl = AppUtils.removeThumbSuffix(topic.cover)
                ImageLoader2.getInstance().loadImage(context, coverUrl, recommendCoverView)
                recommendTitleView.text = context.getString(R.string.topic_title_format, topic.title)
                updateFollowButton()
            } else {
                recommendContainer.visibility = View.GONE
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.explore_all_my_attention_topic_ll -> {
                    if (App.getInstance().dataManager.isLogin && this@HeaderPostHomeAdapterDelegate.position >= 0 && tracker != null) {
                        tracker!!.lastReadAttentionTopicTotalCount = this@HeaderPostHomeAdapterDelegate.position
                    }
                    IntentNavigator.getInstance().openAttentionTopics(context)
                }
                R.id.explore_all_my_join_topic_ll -> {
                    IntentNavigator.getInstance().openJoinedTopics(context)
                }
                R.id.explore_all_more_topic_ll -> {
                    IntentNavigator.getInstance().openTopicList(context)
                }
                R.id.explore_all_recommend_topic_container_ll -> {
                    latestTopic?.let {
                        IntentNavigator.getInstance().openTopicDetail(context, it.topicId)
                    }
                }
                R.id.explore_all_recommend_topic_attention_btn -> {
                    followTopic()
                }
            }
        }

        private fun updateFollowButton() {
            if (latestTopic!!.isFollow == 1) {
                attentionButton.setText(R.string.explore_attention_already)
                attentionButton.isSelected = true
            } else {
                attentionButton.setText(R.string.explore_attention_add)
                attentionButton.isSelected = false
            }
        }

        private fun followTopic() {

            if (latestTopic == null) {
                return
            }

            try {
                requestUtils.followTopic(latestTopic!!.topicId, object : SuccessCallback {

                    override fun onSuccess(isFollow: Int, followalCount: Int, message: String) {

                        LogUtil.info(tag, "----->requestFollowTopic callback: $isFollow, $followalCount, $message")

                        latestTopic?.isFollow = isFollow
                        updateFollowButton()
                    }

                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun updateBadge() {
            if (myAttentionHintView != null) {
                val logined = App.getInstance().dataManager.isLogin
                if (logined && tracker != null) {
                    val total = tracker?.lastReadAttentionTopicTotalCount ?: 0
                    myAttentionHintView.visibility = if (this@HeaderPostHomeAdapterDelegate.position > total) View.VISIBLE else View.GONE
                } else {
                    myAttentionHintView.visibility = View.GONE
                }
            }

        }

        private fun loadPostCount() {
            val params = AttentionTopicAllPostCountParams("request_tag")
            params.userId = App.getInstance().dataManager.userId
            val request = CommonRequest<Any>(context)
            request.requestWithCallback(params, AttentionTopicAllPostCountResult::class.java,
                    object : ResponseCallback<AttentionTopicAllPostCountResult> {
                        override fun onSuccess(result: AttentionTopicAllPostCountResult?) {
                            if (result != null && result.status == 1) {
                                this@HeaderPostHomeAdapterDelegate.position = result.postNum
                                updateBadge()
                            }
                        }

                        override fun onError(code: Int) {
                        }

                    })
        }

    }

}
