/*
 * Lets the user publish a local short video: it reads the duration and one frame from the path
 * passed in the intent, saves that frame as the cover, and collects a description and an optional
 * topic. Tapping the release menu item runs submitPost, which requests STS credentials from the
 * app server, uploads the video and cover through the Alibaba Cloud VOD short-video client, and
 * then sends the returned video id and image URL with the duration, description and topic in a
 * publish request. The upload client is created lazily, initialized at the end of onCreate and
 * cancelled in onDestroy. The video id and image URL from an upload are kept in fields, so a retry
 * after a failed publish skips the upload when both are present. The progress dialog stays up from
 * the token request until a success or error callback hides it.
 */
package com.midato.wenhuahutong.ui.video

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import cn.jzvd.Jzvd
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.GlobalState
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.model.TopicInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.AliyunSTSTokenParams
import com.midato.wenhuahutong.network.gsonbean.params.PublishPostParams
import com.midato.wenhuahutong.network.gsonbean.result.AliyunSTSTokenResult
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.FileStorage
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.ToastUtils

/**
 * 发布短视频
 */
class PublishShortVideoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Views injected by ButterKnife.bind in onCreate; reading any of these lateinit fields before
     * that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitle: TextView

    @BindView(R.id.publish_short_video_cover_iv)
    lateinit var mCoverIv: ImageView

    @BindView(R.id.publish_short_video_description_et)
    lateinit var mDescriptionEt: EditText

    @BindView(R.id.publish_short_video_delete_iv)
    lateinit var mDeleteBtn: View

    @BindView(R.id.publish_short_video_topic_name_tv)
    lateinit var mTopicTitleTv: TextView

    /**
     * Built on first access, which is the init() call at the end of onCreate, using the
     * application context; the same instance is refreshed in onSTSTokenExpried and cancelled in
     * onDestroy.
     */
    private val uploadClient: VODSVideoUploadClient by lazy {
        VODSVideoUploadClientImpl(applicationContext)
    }

    /**
     * 视频路径
     */
    lateinit var mVideoPath: String

    /**
     * 视频时长
     */
    private var videoDuration: Int = 0

    /**
     * 上传结果VideoId
     */
    private var videoId: String? = null

    /**
     * 上传结果Img
     */
    private var imageUrl: String? = null


    /**
     * Topic attached to the post; null means none, so the delete button is hidden and publishVideo
     * sends a null topicId. It is set from the preset global topic or the topic list result, and
     * cleared by the delete button.
     */
    private var topicInfo: TopicInfo? = null

    /**
     * Last reported upload percentage, from 0 to 100, shown in the progress dialog text.
     */
    var uploadProgress = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_short_video)
        // Must run before any bound view is touched, including the listeners set below.
        ButterKnife.bind(this)

        // Lays content under the status bar, resizes the window for the soft keyboard so the
        // description field stays reachable, and uses a light status bar font on the aliyun
        // background color.
        mImmersionBar.fitsSystemWindows(false).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).statusBarColor(R.color.aliyun_color_bg).statusBarDarkFont(false).init()


        initToolbar(R.id.toolbar)
        mToolbarTitle.setText(R.string.publish_short_video_title)

        mCoverIv.setOnClickListener(this)
        mTopicTitleTv.setOnClickListener(this)
        mDeleteBtn.setOnClickListener(this)

        // A missing or empty "video_path" extra closes the screen before the video is read or the
        // client is initialized; finish() does not stop onCreate, so the return is needed.
        val filePath = intent.getStringExtra("video_path")
        if (TextUtils.isEmpty(filePath)) {
            finish()
            return
        }
        this.mVideoPath = filePath!!

        // 加载视频信息
        loadVideoInfo()

        // 如有预设的话题则带入
        if (!TextUtils.isEmpty(GlobalState.presetTopicId) && !TextUtils.isEmpty(GlobalState.presetTopicTitle)) {
            // Both the preset id and title must be non-empty; a preset with only one of them is
            // ignored.
            topicInfo = TopicInfo(GlobalState.presetTopicId, GlobalState.presetTopicTitle)
        }

        this.updateTopicView()

        // 1.初始化上传client
        this.uploadClient.init()
    }

    /**
     * Reads the duration in milliseconds and one frame. For example, a duration string "15230"
     * gives videoDuration 15230. If the duration is missing, parseInt(null) throws
     * NumberFormatException, a subclass of IllegalArgumentException, which is caught, so
     * videoDuration stays 0 and no cover is shown. The retriever is released in finally whether or
     * not reading failed.
     */
    private fun loadVideoInfo() {
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(mVideoPath)
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            this.videoDuration = Integer.parseInt(duration)
            LogUtil.info(TAG, "----->duration: $videoDuration")

            // A negative time lets the retriever choose a representative frame instead of one at a
            // given timestamp.
            val frameBitmap = mmr.getFrameAtTime(-1)

            // This file is the cover that startUpload later passes to setImagePath, so the upload
            // sends this frame.
            BitmapUtils.saveBitmapToFile(mContext, frameBitmap, FileStorage.getShortVideoCoverPath())

            mCoverIv.setImageBitmap(frameBitmap)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (ex: RuntimeException) {
            ex.printStackTrace()
        } finally {
            try {
                mmr.release()
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            }
        }

    }

    /**
     * 提交
     */
    private fun submitPost() {
        AppUtils.hideKeyboard(mContext, mDescriptionEt)
        // Both values come from an earlier upload; when both are present only the publish request
        // is repeated, otherwise the whole token-and-upload path runs again.
        if (this.videoId != null && this.imageUrl != null) {
            this.publishVideo(videoId!!, imageUrl!!)
        } else {
            this.showProgressDialog()
            this.requestStsToken()
        }
    }

    /**
     * 请求要上传的阿里云授权
     */
    private fun requestStsToken() {

        // If the user is not logged in, the flow stops here; the dialog shown by submitPost must
        // be hidden on this path because no callback will hide it.
        if (!IntentNavigator.getInstance().checkIsLogin(mContext)) {
            hideProgressDialog()
            return
        }

        val params = AliyunSTSTokenParams(requestTag)
        CommonRequest<Any>(mContext).requestWithCallback(params, AliyunSTSTokenResult::class.java, object : ResponseCallback<AliyunSTSTokenResult> {
            override fun onSuccess(response: AliyunSTSTokenResult) {
                // Only status 1 counts as success; any other status ends the flow with a toast.
                if (response.status == 1) {
                    startUpload(response)
                } else {
                    hideProgressDialog()
                    ToastUtils.showLongToast(mContext, "获取Token失败")
                }
            }

            override fun onError(statusCode: Int) {
                hideProgressDialog()
                ErrorMessages.showError(mContext, statusCode)
            }
        })
    }

    /**
     * 1.开始上传
     */
    private fun startUpload(result: AliyunSTSTokenResult) {
        // 1.初始化配置
        val vodHttpClientConfig = VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000) // 设置连接超时 (ms)
                .setSocketTimeout(100 * 1000) // 设置socket超时时间 (ms)
                .build()

        // The config above allows 2 retries, 15000 ms to connect and 100000 ms for socket reads.
        // The video title is the current user id, cateId is a fixed value, and the description is
        // the trimmed text passed through truncateText with a limit of 100.
        val svideoInfo = SvideoInfo()
        svideoInfo.title = App.getInstance().dataManager.userId
        svideoInfo.cateId = 642384786 // 固定为此值
        svideoInfo.desc = AppUtils.truncateText(mDescriptionEt.text.toString().trim(), 100)


        // The image path is the cover file written in loadVideoInfo, the credentials come from the
        // STS result, transcoding is off, and the file is sent in parts of 1024 * 1024 = 1,048,576
        // bytes.
        val info = VodSessionCreateInfo.Builder()
                .setImagePath(FileStorage.getShortVideoCoverPath())
                .setVideoPath(mVideoPath)
                .setAccessKeyId(result.accessKeyId)
                .setAccessKeySecret(result.accessKeySecret)
                .setSecurityToken(result.securityToken)
                .setExpriedTime(result.expiration)
                .setRequestID(null)
                .setIsTranscode(false)
                .setSvideoInfo(svideoInfo)
                .setPartSize((1024 * 1024).toLong())
                .setVodHttpClientConfig(vodHttpClientConfig)
                .build()

        LogUtil.info(TAG, "----->start upload: $mVideoPath")
        // Uploads both files and reports through the callbacks below; the dialog stays open until
        // success leads on to publishVideo or a failure hides it.
        uploadClient.uploadWithVideoAndImg(info, object : VODSVideoUploadCallback {
            override fun onUploadSucceed(videoId: String?, imageUrl: String?) {
                LogUtil.debug(TAG, "----->onUploadSucceed: videoId:" + videoId + "imageUrl" + imageUrl)
                // Both results are stored before they are checked, so submitPost can reuse them;
                // if either is null, the publish is skipped and the next submit uploads again.
                this@PublishShortVideoActivity.videoId = videoId
                this@PublishShortVideoActivity.imageUrl = imageUrl
                if (videoId != null && imageUrl != null) {
                    publishVideo(videoId, imageUrl)
                } else {
                    hideProgressDialog()
                    ToastUtils.showLongToast(mContext, "上传失败")
                }
            }

            override fun onUploadFailed(code: String, message: String) {
                LogUtil.info(TAG, "----->onUploadFailed: code" + code + "message" + message)
                hideProgressDialog()
                ToastUtils.showLongToast(mContext, "上传失败[code: $code, message: $message")
            }

            override fun onUploadProgress(uploadedSize: Long, totalSize: Long) {
                if (totalSize > 0) {
                    // Multiplying before dividing keeps the integer result in Long: 3,500,000 of
                    // 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35. The totalSize check
                    // avoids division by zero.
                    val percent = uploadedSize * 100 / totalSize
                    LogUtil.info(TAG, "----->onUploadProgress: " + percent)
                    uploadProgress = percent.toInt()
                    // runOnUiThread makes the dialog change run on the main thread, whichever
                    // thread reports progress.
                    runOnUiThread { showProgressDialog(mContext.getString(R.string.uploading) + "(" + uploadProgress + "%)") }
                }
            }

            override fun onSTSTokenExpried() {
                LogUtil.info(TAG, "----->onSTSTokenExpried")
                // Requests a new token and passes its credentials to the running upload.
                val params = AliyunSTSTokenParams(requestTag)
                CommonRequest<Any>(mContext).requestWithCallback(params, AliyunSTSTokenResult::class.java, object : ResponseCallback<AliyunSTSTokenResult> {
                    override fun onSuccess(response: AliyunSTSTokenResult) {
                        if (response.status == 1) {
                            uploadClient.refreshSTSToken(response.accessKeyId, response.accessKeySecret,
                                    response.securityToken, response.expiration)
                        } else {
                            // Without a new token the upload is cancelled instead of continuing on
                            // expired credentials, and the dialog is closed.
                            uploadClient.cancel()
                            hideProgressDialog()
                            ToastUtils.showLongToast(mContext, "获取Token失败")
                        }
                    }

                    override fun onError(statusCode: Int) {
                        uploadClient.cancel()
                        hideProgressDialog()
                        ErrorMessages.showError(mContext, statusCode)
                    }
                })
            }

            // Retry notices are only logged; the dialog keeps showing the last percentage.
            override fun onUploadRetry(code: String, message: String) {
                LogUtil.info(TAG, "----->onUploadRetrycode" + code + "message" + message)
            }

            override fun onUploadRetryResume() {
                LogUtil.info(TAG, "----->onUploadRetryResume")
            }
        })


    }

    /**
     * 请求发布短视频
     */
    private fun publishVideo(videoId: String, imgUrl: String) {
        LogUtil.info(TAG, "----->requestPublicVideo")
        // Replaces the upload text with the submitting text; the dialog stays open until the
        // response arrives.
        showProgressDialog(getString(R.string.submitting))

        val params = PublishPostParams(requestTag)
        params.videoId = videoId
        params.videoDuration = videoDuration
        // The post content is the full trimmed description; only the copy sent to VOD was cut to
        // 100.
        params.content = mDescriptionEt.text.toString().trim()
        // The uploaded cover URL is the post's only picture.
        params.picUrlList = listOf(imgUrl)
        params.topicId = topicInfo?.topicId

        CommonRequest<Any>(mContext).requestWithCallback(params, CommonResult::class.java, object : ResponseCallback<CommonResult> {
            override fun onSuccess(result: CommonResult?) {
                hideProgressDialog()
                // A null body is shown as error code 997; status 1 closes the screen, and any
                // other status shows the server's errorCode.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997)
                } else {
                    if (result.status == 1) {
                        LogUtil.info(TAG, "----->requestPublicVideo success")
                        ToastUtils.showToastRes(mContext, R.string.release_success)
                        finishActivity()
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode)
                    }
                }
            }

            override fun onError(statusCode: Int) {
                LogUtil.info(TAG, "----->requestPublicPost onError: $statusCode")
                hideProgressDialog()
                ErrorMessages.showError(mContext, statusCode)
            }
        })
    }

    private fun updateTopicView() {
        if (topicInfo != null) {
            // With a topic, its title is formatted into the label and the delete button appears;
            // without one, the label invites the user to add a topic.
            mDeleteBtn.visibility = View.VISIBLE
            mTopicTitleTv.text = getString(R.string.topic_title_format, topicInfo?.title)
        } else {
            mDeleteBtn.visibility = View.GONE
            mTopicTitleTv.text = getString(R.string.explore_publish_post_insert_topic)
        }
    }

    override fun onClick(v: View?) {
        val vid = v?.id
        // Cover taps open local playback of the same file, topic label taps open the topic list
        // for a result, and delete clears the topic only if one is set.
        if (vid == R.id.publish_short_video_cover_iv) {
            IntentNavigator.getInstance().openLocalVideoPlay(this@PublishShortVideoActivity, mVideoPath)
        } else if (vid == R.id.publish_short_video_topic_name_tv) {
            IntentNavigator.getInstance().openTopicListForResult(this)
        } else if (vid == R.id.publish_short_video_delete_iv) {
            if (topicInfo != null) {
                topicInfo = null
                updateTopicView()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result with request code 10010 is handled; a result with no topic_info parcel
        // leaves the current topic unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 10010) {
            val topicInfo: TopicInfo? = data?.getParcelableExtra("topic_info")
            if (topicInfo != null) {
                LogUtil.info(TAG, "----->topicInfo: " + topicInfo.toString())
                this.topicInfo = topicInfo
                updateTopicView()
            }
        }
    }


    /**
     * Finishes with no enter animation and slides this screen out toward the bottom; used both
     * after a successful publish and after the exit is confirmed.
     */
    private fun finishActivity() {
        this@PublishShortVideoActivity.finish()
        this@PublishShortVideoActivity.overridePendingTransition(0, R.anim.push_bottom_out)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        val item = menu?.findItem(R.id.menu_release)
        val itemText = getString(R.string.menu_release)
        // The release item's whole title, from 0 to its length, is drawn bold in base_red.
        item?.title = SpanUtils.createBoldColorText(itemText, resources.getColor(R.color.base_red), 0, itemText.length)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId

        // The toolbar up button goes through onBackPressed, so it also asks for exit confirmation.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else if (id == R.id.menu_release) {
            submitPost()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Releases any Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels an upload still in progress once the screen is destroyed.
        this.uploadClient.cancel()
    }

    override fun onBackPressed() {
        // When the player consumes the press itself and reports true, nothing else happens and no
        // dialog appears.
        if (Jzvd.backPress()) {
            return
        }
        // Otherwise leaving requires confirmation, and confirming finishes with the same exit
        // animation as a successful publish.
        val params = DialogParams.Builder(getString(R.string.upload_works_exit_confirm))
        params.setConfirmCallback(object : ConfirmCallback {
            override fun onConfirm(): Boolean {
                finishActivity()
                return true
            }
        })
        showInfoDialog(params.build())
    }

    override fun toolBarIsLightStyle(): Boolean {
        return false
    }

    companion object
}
