/*
 * Shows short videos as a vertical pager and plays the page that is on screen, starting from the
 * post and video named in the launch intent. Recommended posts are appended to the list as the
 * user nears its end. The shared postList and currentPosition tie the parts together: page
 * selection calls playVideoAt, which uses stored play URLs or fetches them first, and
 * startPlayVideo then binds the first attached child. Like and follow results come back as
 * EventBus events, which patch the stored PostInfo and refresh the overlay. Button callbacks
 * always act on postList[currentPosition].
 */
package com.midato.wenhuahutong.ui.video

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.guide.GuideOverlay
import com.midato.wenhuahutong.guide.GuideStep
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView
import com.midato.wenhuahutong.custom.ShortVideoPlayer
import com.midato.wenhuahutong.custom.layoutmanager.OnViewPagerListener
import com.midato.wenhuahutong.custom.layoutmanager.ViewPagerLayoutManager
import com.midato.wenhuahutong.databinding.ActivityShortVideoFullPlayListBinding
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.GetAliyunVideoUrlParams
import com.midato.wenhuahutong.network.gsonbean.params.ShortVideoInfoAndRecommendListParams
import com.midato.wenhuahutong.network.gsonbean.result.AliyunVideoInfoResult
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.gsonbean.result.PostListResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.ui.video.adapter.ShortVideoFullPlayListAdapter
import com.midato.wenhuahutong.ui.works.CommonCommentListSheetFragment
import com.midato.wenhuahutong.utils.AppPreferences
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ViewAnimator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the listener for the page's own buttons, for the bottom handle bar and for the share
 * dialog, so every user action on a video page is routed back here.
 */
class ShortVideoFullPlayListActivity : BaseActivity(), View.OnClickListener,
    CommonBottomHandleBarView.CommonBottomHandleBarListener,
    ShareDialog.ShareActionListener {
    private lateinit var binding: ActivityShortVideoFullPlayListBinding
    /**
     * Both this and videoId come from the intent and are required; they are sent only with the
     * first list request.
     */
    private var postId: String? = null
    private var videoId: String? = null
    private lateinit var videoAdapter: ShortVideoFullPlayListAdapter
    /**
     * Index in postList of the page on screen; it starts at 0, matching the first post of the
     * first load.
     */
    private var currentPosition = 0
    private val mShareDialog: ShareDialog by lazy {
        ShareDialog(this, this, 71)
    }
    private val mShareHelper: ShareHelper by lazy { ShareHelper(this) }
    private val mRequestUtils: CommonRequestUtils by lazy { CommonRequestUtils(this) }
    /**
     * The same list instance is handed to the adapter in initViews, so every addAll here must be
     * followed by a notify call on videoAdapter.
     */
    private val postList = ArrayList<PostInfo>()
    /**
     * Set before each list request and cleared in both reply paths, so page changes do not start a
     * second load while one is pending.
     */
    private var isLoadingPosts = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortVideoFullPlayListBinding.inflate(
            layoutInflater
        )
        createContentView(binding.root)
        // Registration happens before the extras check; onDestroy unregisters, and it still runs
        // when finish() is called below.
        EventBus.getDefault().register(this)
        postId = intent.getStringExtra("post_id")
        videoId = intent.getStringExtra("video_id")
        if (postId.isNullOrEmpty() || videoId.isNullOrEmpty()) {
            finish()
            return
        }

        // The reply uses videoAdapter, which initViews creates right after this call.
        loadPostList(true)
        initViews()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        binding.toolbar.root.setBackgroundColor(Color.TRANSPARENT)
        // Touches on the transparent toolbar are passed to the content frame, so swipes that begin
        // over the toolbar still reach the list.
        binding.toolbar.root.setOnTouchListener { _, event ->
            binding.contentFrameLayout.dispatchTouchEvent(event)
        }
        mImmersionBar.fitsSystemWindows(
            false
        ).statusBarDarkFont(false).navigationBarDarkIcon(
            false
        ).transparentStatusBar().init()
        mLoadingPager?.openDarkMode(Color.BLACK)

        // The activity serves as both handle listeners, so taps on the overlay arrive in onClick
        // and the CommonBottomHandleBarListener methods.
        videoAdapter = ShortVideoFullPlayListAdapter(mContext, postList)
        videoAdapter.bottomHandleListener = this
        videoAdapter.topHandleListener = this

        val layoutManager = ViewPagerLayoutManager(
            this, OrientationHelper.VERTICAL
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = videoAdapter

        layoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
            }

            // Videos are released only when the page being left is the current one, so a page
            // released off screen does not stop the video that is playing.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                if (currentPosition == position) {
                    Jzvd.releaseAllVideos()
                }
            }

            // On the first page, onPageSelected(0) returns early because currentPosition is
            // already 0; the first playback is started by loadPostList instead.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                LogUtil.info(TAG, "----->onPageSelected: $position, isBottom: $isBottom")
                if (currentPosition == position) {
                    return
                }
                playVideoAt(position)
                currentPosition = position
                // Example: with 3 posts loaded, selecting index 1 gives 1 >= 3 - 2, so 5 more are
                // requested while one page is still unseen.
                if (position >= postList.size - 2 && !isLoadingPosts) {
                    loadPostList(false)
                }

            }
        })

        binding.recyclerView.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {

            }

            // A page leaving the window releases the global player only if it holds the URL now
            // playing and that player's screen value is other than 1.
            override fun onChildViewDetachedFromWindow(view: View) {
                val player: Jzvd = view.findViewById(R.id.video_player)
                if (Jzvd.CURRENT_JZVD == null || player.jzDataSource == null) {
                    return
                }
                if (player.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())
                    && Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 1
                ) {
                    Jzvd.releaseAllVideos()
                }
            }
        })
    }


    /**
     * The flag is written before the overlay starts, so the guide shows at most once per install,
     * even if it is dismissed early.
     */
    private fun showScrollGuide() {
        if (!AppPreferences.getInstance(mContext).isShortVideoUpScrollNext) {
            val overlay = GuideOverlay(this)
            overlay.addStep(
                GuideStep(
                    255,
                    567,
                    240, 240, R.drawable.up_scroll
                )
            )

            AppPreferences.getInstance(mContext).setShortVideoUpScrollNext()
            overlay.start()
        }
    }

    /**
     * Play URLs are stored on the PostInfo, so only the first visit to a page fetches them, and
     * later visits replay at once.
     */
    private fun playVideoAt(index: Int) {
        val playInfos = postList[index].playInfos
        if (playInfos.isNullOrEmpty()) {
            requestVideoUrl(index)
        } else {
            startPlayVideo(index)
        }
    }

    private fun startPlayVideo(index: Int) {
        LogUtil.info(TAG, "----->startPlayVideo: $index")
        // Takes the first attached child as the page to play; if the list has no child yet,
        // nothing is started.
        val view = binding.recyclerView.getChildAt(0)
        if (view != null) {

            val player = view.findViewById<ShortVideoPlayer>(R.id.video_player)
            // playInfos is non-empty here because both callers, playVideoAt and the play info
            // reply in requestVideoUrl, check it first.
            LogUtil.info(TAG, "----->startPlayVideoUrl: ${postList[index].playInfos!![0].url}")
            val jzDataSource = JZDataSource(postList[index].playInfos!![0].url).apply {
                // Looping makes each video repeat until the page changes or playback is released.
                looping = true
            }
            player.setUp(
                jzDataSource,
                Jzvd.SCREEN_NORMAL
            )
            player.startVideoAfterPreloading() //直接视频开始播放
        }
    }

    private fun updateTopBottomInfo(index: Int) {
        LogUtil.info(TAG, "----->updateTopBottomInfo: $index")
        // Redraws the top and bottom overlay of the first attached child from the stored PostInfo,
        // such as like state and count.
        val view = binding.recyclerView.getChildAt(0)
        if (view != null) {
            val player: ShortVideoPlayer = view.findViewById(R.id.video_player)
            val postInfo: PostInfo = postList[index]
            LogUtil.info(TAG, "----->updateTopBottomInfo: ${postInfo.isLike}  ${postInfo.likeNum}")
            player.updateTopInfo(mContext, postInfo)
            player.updateBottomStatus(postInfo)
        }
    }

    private fun requestVideoUrl(index: Int) {
        // The index is captured for the reply; this stays valid because posts are only ever
        // appended to postList.
        val videoId = postList[index].videoId
        val params = GetAliyunVideoUrlParams(requestTag)
        params.videoId = videoId
        CommonRequest<Any>(mContext).requestWithCallback(
            params, AliyunVideoInfoResult::class.java,
            object : ResponseCallback<AliyunVideoInfoResult> {
                override fun onSuccess(result: AliyunVideoInfoResult?) {
                    // A status of 1 counts as success; anything else, including a null result,
                    // shows the error for its code.
                    if (result != null && result.status == 1) {
                        if (isFinishing) {
                            return
                        }
                        postList[index].playInfos = result.playInfos
                        // The overlay is refreshed and the video started only if the user is still
                        // on the page the URL was fetched for.
                        if (currentPosition == index) {
                            updateTopBottomInfo(index)
                            if (!result.playInfos.isNullOrEmpty()) startPlayVideo(index)
                        }

                    } else {
                        ErrorMessages.showError(mContext, result?.errorCode)
                    }
                }

                override fun onError(errCode: Int) {
                    ErrorMessages.showError(mContext, errCode)
                }
            })
    }

    private fun loadPostList(isFirstLoad: Boolean) {
        isLoadingPosts = true
        // Ids of posts already shown are sent as exclusions. Example: after a first load of 3
        // posts, the next request lists those 3 ids with a limit of 5.
        val excludePostIds = ArrayList<String>(postList.map { it.id })
        val params = ShortVideoInfoAndRecommendListParams(requestTag)
        if (isFirstLoad) {
            params.postId = postId
            params.videoId = videoId
            params.limit = 3
            // The first request names the opened post and also excludes it from the recommendation
            // list.
            excludePostIds.add(postId!!)
        } else {
            params.limit = 5
        }
        params.exceptPostIds = excludePostIds
        CommonRequest<Any>(mContext).requestWithCallback(
            params,
            PostListResult::class.java,
            object : ResponseCallback<PostListResult> {
                override fun onSuccess(result: PostListResult?) {
                    // Cleared before the status check, so a failed reply still lets the next page
                    // change try again.
                    isLoadingPosts = false
                    if (result != null && result.status == 1) {
                        if (isFinishing) {
                            return
                        }
                        val postList = result.postList
                        if (!postList.isNullOrEmpty()) {
                            this@ShortVideoFullPlayListActivity.postList.addAll(postList)
                            // Only the new rows are inserted: a full rebind detaches the playing
                            // page, which releases its video.
                            videoAdapter.notifyItemRangeInserted(
                                this@ShortVideoFullPlayListActivity.postList.size - postList.size, postList.size)
                            //数据刷新后等待系统那边滚动完成
                            Observable.timer(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                                .subscribe(Consumer<Long> {
                                    // Only the first load starts playback, at currentPosition,
                                    // which is index 0, the first returned post.
                                    if (isFirstLoad) playVideoAt(currentPosition)
                                    // The loading page is hidden only after the delay, once
                                    // playback of the first post has been started.
                                    hideLoadingPager()
                                    if (isFirstLoad) {
                                        showScrollGuide()
                                    }
                                })
                        } else {
                            // An empty reply appends nothing; the next page selection near the end
                            // requests again.
                            hideLoadingPager()
                        }
                    } else {
                        ErrorMessages.showError(mContext, result?.errorCode)
                        // For error code 23007 the screen closes after showing the message.
                        if (23007 == result?.errorCode) {
                            finish()
                        }
                    }
                }

                override fun onError(errCode: Int) {
                    isLoadingPosts = false
                    // A failed first load has no content to show, so the full error view replaces
                    // it; later failures only show a message and keep the current list.
                    if (isFirstLoad) {
                        showErrorView()
                    } else {
                        ErrorMessages.showError(mContext, errCode)
                    }
                }
            }
        )
    }

    override fun toolBarIsLightStyle(): Boolean {
        return false
    }

    private fun followAuthor(postInfo: PostInfo) {
        try {
            // Exceptions from the request are printed and dropped; the stored follow state changes
            // only when onFollowEvent receives a FollowUserResult.
            mRequestUtils.followUser(postInfo.authorId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun likePost(postInfo: PostInfo) {
        // The stored like state is not changed here; onLikeEvent updates it when the result is
        // posted.
        mRequestUtils.likePost(postInfo.id)
    }


    /**
     * This runs on the main thread; the view refresh is scheduled separately instead of being
     * called here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(likeResult: CommonLikeResult) {
        LogUtil.info(TAG, "----->onLikeEvent: $likeResult")
        if (likeResult.likeType != 2) {
            return
        }
        if (postList.isNullOrEmpty() || likeResult.likeType != 2) {
            return
        }
        var position = 0
        // The first post whose id matches receives the new count and like state; the loop stops
        // there.
        for ((index, postInfo) in postList.withIndex()) {
            if (likeResult.targetId == postInfo.id) {
                postInfo.likeNum = likeResult.likeNum
                postInfo.isLike = likeResult.isLike
                position = index
                break
            }
        }
        if (currentPosition == position) {
            Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    updateTopBottomInfo(position)
                })
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        LogUtil.info(TAG, "----->onFollowEvent: $followResult")
        if (postList.isNullOrEmpty()) {
            return
        }
        for (postInfo in postList) {
            if (followResult.followUserId == postInfo.authorId) {
                postInfo.isFollow = followResult.isFollow
            }
        }
        Observable.timer(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                updateTopBottomInfo(currentPosition)
            })
    }

    /**
     * Each branch checks the size first, because postList is empty until the first load succeeds.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.follow_btn -> {
                if (postList.size > currentPosition) {
                    val postInfo = postList[currentPosition]
                    followAuthor(postInfo)
                }
            }
            R.id.portrait -> {
                if (postList.size > currentPosition) {
                    val authorId = postList[currentPosition].authorId
                    IntentNavigator.getInstance().openHomePage(
                        mContext,
                        authorId
                    )
                }
            }
            R.id.back -> onBackPressed()

            R.id.short_video_play_content -> {
                if (postList.size > currentPosition) {
                    IntentNavigator.getInstance().openPostDetail(
                        mContext, postList[currentPosition].id
                    )
                }
            }
        }
    }

    /**
     * Users who are not logged in stop here before any change to the icon.
     */
    override fun onLikeClick(likeIcon: ImageView) {
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
            return
        }
        if (postList.size > currentPosition) {
            // The icon flips at once from the stored state: when isLike is 1 it becomes
            // unselected. The stored value waits for onLikeEvent.
            likeIcon.isSelected = postList[currentPosition].isLike != 1
            ViewAnimator.startScaleAnimation(likeIcon)
            likePost(postList[currentPosition])
        }


    }

    override fun onCommentClick() {
        if (postList.size > currentPosition) {
            val postInfo = postList[currentPosition]
            // Opens the comment sheet for the current post with its stored comment count.
            CommonCommentListSheetFragment.newInstance(
                postInfo.id,
                postInfo.commentNum, 2
            )
                .show(supportFragmentManager, "comment")
        }
    }

    override fun onTransmitClick() {
        if (postList.size > currentPosition) {
            // The chosen target returns through onShareClick or onOptionClick, since this activity
            // is the dialog's ShareActionListener.
            mShareDialog.show()
        }
    }

    override fun onShareClick(shareName: Int) {
        if (postList.size > currentPosition) {
            mShareHelper.sharePost(postList[currentPosition], shareName)
        }
    }

    override fun onOptionClick(optionId: Int) {
        if (postList.size > currentPosition) {
            val postInfo = postList[currentPosition]
            // Option 64 opens the in-app share, option 2 copies the post's share URL, and option 4
            // opens a report when the post id is not empty.
            if (optionId == 64) {
                IntentNavigator.getInstance().sharePost(this, postInfo)
            } else if (optionId == 2) {
                AppUtils.copyToClipboard(
                    this, mShareHelper.getPostShareUrl(postInfo)
                )
            } else if (optionId == 4) {
                if (!TextUtils.isEmpty(postInfo.id)) {
                    IntentNavigator.getInstance().openReport(
                        this, 1,
                        postInfo.id
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        try {
            // When the player reports that it handled the press, the activity stays open; if it
            // throws, the default back handling runs.
            if (Jzvd.backPress()) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // All playback stops whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the platform home id and the app's own home id close the screen.
        if (item.itemId == android.R.id.home || item.itemId == R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLoadingPage(): Int {
        // Layout that BaseActivity shows in the loading pager until hideLoadingPager is called.
        return R.layout.loadpage_loading_with_progressbar
    }

    companion object
}
