/*
 * Plays one short video post full-screen. onCreate reads the post and video ids from the intent,
 * and requestPostDetail loads the PostInfo, starts looping playback of its first play URL and
 * fills the player's top and bottom bars. Until that request succeeds postInfo is null, and the
 * click handlers check it, so like, comment, share, follow and report actions do nothing before
 * the data arrives. Like and follow results arrive as EventBus events that update the cached
 * PostInfo and redraw the bars, which is why the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.midato.wenhuahutong.ui.video

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.ButterKnife

import cn.jzvd.JZDataSource

import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.custom.CommonBottomHandleBarView
import com.midato.wenhuahutong.custom.ShortVideoPlayer
import com.midato.wenhuahutong.model.PostInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.OnPositionListener
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.ShortVideoInfoParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonLikeResult
import com.midato.wenhuahutong.network.gsonbean.result.FollowUserResult
import com.midato.wenhuahutong.network.gsonbean.result.PostDetailResult
import com.midato.wenhuahutong.network.utils.CommonRequestUtils
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.ui.works.CommonCommentListSheetFragment
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ToastUtils
import com.midato.wenhuahutong.utils.ViewAnimator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Description:
 * 短视频播放页面
 */
class ShortVideoPlayActivity : BaseActivity(), View.OnClickListener, ShareDialog.ShareActionListener {

    @BindView(R.id.short_video_play_player)
    lateinit var mPlayer: ShortVideoPlayer

    /**
     * Both ids come from the intent extras, and a missing or empty one closes the page in onCreate
     * before any request is sent.
     */
    private var postId: String? = null

    private var videoId: String? = null

    /**
     * Null until requestPostDetail succeeds; the event handlers change this same object in place,
     * so the bars always redraw from the latest like and follow state.
     */
    private var postInfo: PostInfo? = null

    /**
     * True when the logged-in user id equals the post's authorId; it is set only on a successful
     * detail response.
     */
    private var isAuthor: Boolean = false

    /**
     * Built lazily on first use, and onTransmitClick only shows it once postInfo is set, so
     * isAuthor is already known; later changes to isAuthor do not alter the options. The options
     * are a bit mask: an author gets 0x43 or 16 = 0x53, anyone else 0x43 or 4 = 0x47.
     */
    private val shareDialog by lazy {
        var options: Int = 0x43
        // the author gets the delete option (16), everyone else the report option (4)
        if (isAuthor) {
            options = options or 16
        } else {
            options = options or 4
        }
        return@lazy ShareDialog(this, this, options)
    }

    private val shareHelper by lazy {
        ShareHelper(this)
    }

    private val requestUtils by lazy {
        CommonRequestUtils(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_video_play)
        ButterKnife.bind(this)
        // Registered before the id check; a finish() inside onCreate still leads to onDestroy,
        // where unregister balances this call.
        EventBus.getDefault().register(this)

        mImmersionBar.fitsSystemWindows(false).transparentStatusBar().init()

        postId = intent.getStringExtra("post_id")
        videoId = intent.getStringExtra("video_id")
        if (postId.isNullOrEmpty() || videoId.isNullOrEmpty()) {
            finish()
            return
        }
        requestPostDetail()

        mPlayer.setTopHandleListener(this)
        mPlayer.setBottomHandleListener(object : CommonBottomHandleBarView.CommonBottomHandleBarListener {

            override fun onLikeClick(likeIcon: ImageView) {
                val post = postInfo
                if (IntentNavigator.getInstance().checkIsLogin(mContext) && post != null) {
                    // The icon flips at once to the opposite of the stored isLike, while postInfo
                    // itself changes only when onLikeEvent receives the matching result.
                    likeIcon.isSelected = !(post.isLike == 1)
                    ViewAnimator.startScaleAnimation(likeIcon)
                    requestLike()
                }
            }

            override fun onCommentClick() {
                val post = postInfo
                if (post != null) {
                    // postId!! cannot fail here because onCreate returns early when postId is null
                    // or empty.
                    CommonCommentListSheetFragment.newInstance(postId!!, post.commentNum, 2).show(supportFragmentManager, TAG)
                }
            }

            override fun onTransmitClick() {
                if (postInfo != null) {
                    shareDialog.show()
                }
            }
        })
    }

    private fun requestPostDetail() {
        val params = ShortVideoInfoParams(getRequestTag())
        params.postId = postId
        params.videoId = videoId
        CommonRequest<Any>(mContext).requestWithCallback(params, PostDetailResult::class.java,
            object : ResponseCallback<PostDetailResult> {
                override fun onSuccess(result: PostDetailResult?) {
                    if (result != null && result.status == 1) {
                        postInfo = result.postInfo

                        isAuthor = App.getInstance().dataManager.userId == postInfo?.authorId
                        // Only the first entry of playInfos is played; with none, the player is
                        // never set up, but the bars are still refreshed.
                        if ((result.postInfo?.playInfos?.size ?: 0) > 0) {
                            val playInfo = result.postInfo!!.playInfos!![0].url
                            playVideo(playInfo)
                        }
                        refreshPlayerUi()
                    } else {
                        // A null result shows the error for a null code, and errorCode 23007
                        // additionally closes the page.
                        ErrorMessages.showError(mContext, if (result == null) null else result.errorCode)
                        if (23007 == result?.errorCode) {
                            finish()
                        }
                    }
                }

                override fun onError(errorCode: Int) {
                    // A network failure only shows the message, and the page stays open with
                    // postInfo still null.
                    ErrorMessages.showError(mContext, errorCode)
                }
            })
    }

    private fun requestLike() {
        postInfo?.let { requestUtils.likePost(it.id) }
    }

    private fun playVideo(url: String) {
        val dataSource = JZDataSource(url)
        // Looping restarts the video at its end. The start button is clicked in code so playback
        // begins without a tap, and the player is made visible only after setup.
        dataSource.looping = true
        mPlayer.setUp(dataSource, 0)
        mPlayer.startButton.performClick()
        mPlayer.visibility = View.VISIBLE
    }

    private fun refreshPlayerUi() {
        mPlayer.updateTopInfo(mContext, postInfo)
        mPlayer.updateBottomStatus(postInfo)
    }

    private fun followAuthor(info: PostInfo) {
        // An exception from the request helper is printed and swallowed, so a failing follow does
        // not end the activity.
        try {
            requestUtils.followUser(info.authorId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun deletePost(postId: String) {
        try {
            // The listener ignores the position it receives; it shows the success toast and closes
            // the page.
            requestUtils.deletePost(postId, 0, object : OnPositionListener {
                override fun onHandlePosition(position: Int) {
                    ToastUtils.showToastRes(mContext, R.string.delete_success)
                    finish()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The player's top bar sends its taps here through setTopHandleListener(this), and each view
     * id maps to one action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back ->
                onBackPressed()
            R.id.follow_btn -> {
                postInfo?.let { followAuthor(it) }
            }
            R.id.portrait -> {
                if (postInfo != null) {
                    postInfo?.let { IntentNavigator.getInstance().openHomePage(mContext, it.authorId) }
                }
            }
            R.id.short_video_play_content ->
                if (postInfo != null) {
                    // Opens the full post detail with the postId from the intent.
                    IntentNavigator.getInstance().openPostDetail(mContext, postId)
                }
        }
    }

    override fun onShareClick(platformId: Int) {
        shareHelper.sharePost(postInfo, platformId)
    }

    /**
     * Each code matches a bit in shareDialog's mask. Code 16 asks for confirmation first, and its
     * callback reads postInfo!!, which holds because the dialog can only be shown after the detail
     * has loaded.
     */
    override fun onOptionClick(optionCode: Int) {
        when (optionCode) {
            64 -> IntentNavigator.getInstance().sharePost(this, postInfo)
            2 -> AppUtils.copyToClipboard(this, shareHelper.getPostShareUrl(postInfo))
            4 -> {
                val post = postInfo
                // A report is opened only when the post has a non-empty id.
                if (post != null && !TextUtils.isEmpty(post.id)) {
                    IntentNavigator.getInstance().openReport(this, 1, post.id)
                }
            }
            16 -> {
                LogUtil.info(TAG, "----->onClickDelete")
                val builder = DialogParams.Builder(getString(R.string.my_post_delete_hint))
                builder.setConfirmCallback(object : ConfirmCallback {
                    override fun onConfirm(): Boolean {
                        val postId = postInfo!!.id
                        deletePost(postId)
                        return true
                    }
                })
                showInfoDialog(builder.build())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Playback is handed to ShortVideoPlayer's static helpers on every resume and pause.
        ShortVideoPlayer.goOnPlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        ShortVideoPlayer.goOnPlayOnPause()
    }

    override fun onDestroy() {
        // Videos are released and both bar listeners cleared before super.onDestroy, so the player
        // keeps no reference back to this activity.
        ShortVideoPlayer.releaseAllVideos()
        mPlayer.setTopHandleListener(null)
        mPlayer.setBottomHandleListener(null)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onBackPressed() {
        // When backPress returns true the press is consumed and the activity stays open.
        if (ShortVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeEvent(likeResult: CommonLikeResult) {
        val post = postInfo
        // Only like results of type 2 for this post's id are applied, and none once the activity
        // is finishing; the event's likeNum and isLike overwrite the cached values.
        if (!isFinishing && likeResult.likeType == 2 && post != null && likeResult.targetId == (post.id)) {
            LogUtil.info(TAG, "----->like result: $likeResult")
            post.likeNum = likeResult.likeNum
            post.isLike = likeResult.isLike
            mPlayer.updateBottomStatus(postInfo)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(followResult: FollowUserResult) {
        val post = postInfo
        // A follow result applies when its followUserId equals the post's authorId, and unlike
        // onLikeEvent it is not skipped while the activity is finishing.
        if (post != null && post.authorId == (followResult.followUserId)) {
            post.isFollow = followResult.isFollow
            mPlayer.updateTopInfo(mContext, postInfo)
        }
    }

    companion object
}
