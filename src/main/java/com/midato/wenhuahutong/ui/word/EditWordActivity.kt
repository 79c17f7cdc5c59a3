/*
 * Lets the user attach a new cover picture to an existing word entry and send it to the server.
 * onCreate reads a WordInfo from the launching intent and shows its current cover and label.
 * Picking a picture goes through a storage permission check, then the image picker, then cropping,
 * and the crop result becomes picPath. Submitting runs a fixed chain: compress the picture, upload
 * the compressed file, then post the word's sample, font type and uploaded URL. Each step starts
 * the next from its success callback, and picPath, compressedPath and picUrl carry the data
 * between the steps.
 */
package com.midato.wenhuahutong.ui.word

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.model.WordInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.EditWordParams
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams
import com.midato.wenhuahutong.network.gsonbean.result.WordEditResult
import com.midato.wenhuahutong.network.utils.UploadUtils
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ToastUtils
import com.midato.wenhuahutong.utils.WordPrefs
import com.yalantis.ucrop.UCrop

class EditWordActivity : BaseActivity() {

    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitle: TextView
    @BindView(R.id.word_img)
    lateinit var mWordImage: ImageView
    @BindView(R.id.pic_view)
    lateinit var mPicView: View
    @BindView(R.id.pic_view_container)
    lateinit var mPicContainer: View
    @BindView(R.id.select_pic_view)
    lateinit var mSelectPicView: View
    @BindView(R.id.delete_pic_btn)
    lateinit var mDeleteBtn: View


    @BindView(R.id.edit_word_last_cover_iv)
    lateinit var mLastCoverIv: ImageView
    @BindView(R.id.edit_word_content_tv)
    lateinit var mContentTv: TextView

    /**
     * Filled in onCreate from the KEY_WORD_INFO extra, so the caller must supply it; submitWord
     * sends its sample and wordType back unchanged.
     */
    lateinit var mWordInfo: WordInfo

    /**
     * Local path of the cropped picture. It is set only from the crop result and cleared to an
     * empty string by resetPicView, and submit will not proceed while it is null or empty.
     */
    private var picPath: String? = null
    /**
     * Output of the compression step, set in the compress success callback just before uploadImage
     * reads it.
     */
    var compressedPath: String? = null
    /**
     * First URL returned by the upload, sent as the new cover in submitWord.
     */
    var picUrl: String? = null

    /**
     * One listener serves three views. Tapping the picture re-crops the current picPath, the
     * select view checks storage read permission before opening the picker, and the delete button
     * clears the picture and reopens the picker.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.word_img -> openCrop()
            R.id.select_pic_view ->
                if (!AppUtils.checkPermission(this@EditWordActivity, Manifest.permission.READ_EXTERNAL_STORAGE))
                    // The request code 20001 is matched in onRequestPermissionsResult, which opens
                    // the picker only once the permission is granted.
                    AppUtils.requestPermission(this@EditWordActivity, Manifest.permission.READ_EXTERNAL_STORAGE, 20001)
                else
                    pickImage()
            R.id.delete_pic_btn -> resetPicView()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_word)
        ButterKnife.bind(this)
        initToolbar(R.id.toolbar)
        mToolbarTitle.setText(R.string.edit_word_title)
        mWordInfo = intent.getParcelableExtra(KEY_WORD_INFO)
        mWordImage.setOnClickListener(clickListener)
        mDeleteBtn.setOnClickListener(clickListener)
        mSelectPicView.setOnClickListener(clickListener)

        LogUtil.info(TAG,"----->cover:"+mWordInfo.cover)
        // Shows the existing cover, with removeThumbSuffix applied to its address first.
        ImageLoader2.getInstance().loadImage(mContext,AppUtils.removeThumbSuffix(mWordInfo.cover),mLastCoverIv)
        // The label is the sample, a dot, then the font name that WordPrefs looks up for wordType.
        mContentTv.text = mWordInfo.sample+" · "+ WordPrefs().getFontName(mContext,mWordInfo.wordType)
    }

    /**
     * 提交
     */
    fun submit() {
        // 检查参数
        if (TextUtils.isEmpty(picPath)) {
            // An empty string counts as missing here, so after resetPicView nothing is sent until
            // a new crop succeeds.
            ToastUtils.showToastRes(mContext, R.string.publish_word_pic_toast)
            return
        }
        startCompress()
    }

    /**
     * 开始压缩
     */
    private fun startCompress() {
        if (picPath != null) {
            // Each step shows its own progress text. Every failure path hides the dialog, and
            // submitWord hides it when the server answers.
            showProgressDialog(getString(R.string.processing))
            // compressPics takes a list, so the single path is wrapped in one, and only element 0
            // of the result is used.
            val paths = ArrayList<String>()
            paths.add(picPath!!)
            //开始压缩
            val utils = BitmapUtils(mContext)
            utils.compressPics(paths, object : BitmapUtils.CompressCallback {
                override fun onSuccess(newPathList: ArrayList<String>) {
                    compressedPath = newPathList[0]
                    // Success moves on to the upload. Failure ends the chain with a toast and
                    // leaves picPath as it was, so the user can submit again.
                    uploadImage()
                }

                override fun onFailure() {
                    LogUtil.error(TAG, "----->cmpPathList error")
                    ToastUtils.showToastRes(mContext, R.string.process_pic_error)
                    hideProgressDialog()
                }
            })
        }
    }

    /**
     * 开始上传
     */
    private fun uploadImage() {
        LogUtil.info(TAG, "----->uploadImage")
        showProgressDialog(getString(R.string.uploading))
        val list = ArrayList<String>()
        list.add(compressedPath!!)
        // The upload is tagged with requestTag, the current user's id and the word image type.
        var params = UploadImgParams(requestTag)
        params.userId = App.getInstance().dataManager.userId
        params.type = UploadImgParams.TYPE_WORD
        UploadUtils(mContext).uploadImages(params, list, object : UploadUtils.UploadCallback {
            override fun onSuccess(urlList: ArrayList<String>) {
                LogUtil.info(TAG, "----->OnUploadComplete: " + urlList.toString())
                // Only the first returned URL is kept; submitWord sends it as the cover.
                picUrl = urlList[0]
                LogUtil.info(TAG, "----->mPicUrl: " + picUrl)
                submitWord()
            }

            override fun onFailure(code: Int) {
                LogUtil.info(TAG, "----->OnUploadError: " + code)
                hideProgressDialog()
                ErrorMessages.showError(mContext, code)
            }
        })
    }

    /**
     * 提交显字作品
     */
    fun submitWord() {
        showProgressDialog(getString(R.string.submitting))
        val params = EditWordParams(requestTag)
        // The server receives the sample and font type the activity was opened with, plus the new
        // cover URL.
        params.sample = mWordInfo.sample
        params.fontType = mWordInfo.wordType
        params.cover = picUrl
        CommonRequest<Any>(mContext).requestWithCallback(params, WordEditResult::class.java, object : ResponseCallback<WordEditResult> {
            override fun onSuccess(result: WordEditResult) {
                hideProgressDialog()
                // A status of 1 means the request was accepted. Any other status shows the
                // server's errorCode and keeps the activity open.
                if (result.status == 1) {
                    // If minUpdateTime is zero or less, a toast is shown, the submit info screen
                    // opens and this activity closes. A positive value, for example 3, is
                    // formatted into the hint text of a dialog that cannot be cancelled, and its
                    // only button closes the activity.
                    if (result.minUpdateTime <= 0) {
                        LogUtil.info(TAG, "----->submit works success")
                        ToastUtils.showToastRes(mContext, R.string.submit_success)
                        IntentNavigator.getInstance().openEditWordSubmitInfo(mContext)
                        finish()
                    } else {
                        val str = getString(R.string.edit_word_time_hint_1, result.minUpdateTime)
                        val params = DialogParams.Builder(str)
                                .setConfirmText(getString(R.string.i_know)).setCancelable(false)
                                .setTitle(getString(R.string.hint))
                                .setConfirmCallback(object : ConfirmCallback {
                                    override fun onConfirm(): Boolean {
                                        finish()
                                        return true
                                    }
                                }).build()
                        showInfoDialog(params)
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode)
                }
            }

            override fun onError(code: Int) {
                LogUtil.info(TAG, "----->submit exercise onError: " + code)
                hideProgressDialog()
                ErrorMessages.showError(mContext, code)
            }
        })
    }

    /**
     * 选择图片
     */
    private fun pickImage() {
        IntentNavigator.getInstance().openImagePicker(this)
    }

    /**
     * 重置图片选择
     */
    private fun resetPicView() {
        // The path is reset to an empty string rather than null, so submit's isEmpty check blocks
        // a send until a new crop replaces it; the picker then opens at once.
        picPath = ""
        mPicView.visibility = View.GONE
        mSelectPicView.visibility = View.VISIBLE
        pickImage()
    }

    /**
     * 展示图片
     * @param picPath
     */
    private fun showPic(picPath: String?) {
        // A null path, from a crop that returned no output URI, leaves the current views
        // unchanged.
        picPath?.let {
            ImageLoader2.getInstance().loadImage(mContext, picPath, mWordImage)
            mSelectPicView.visibility = View.GONE
            mPicView.visibility = View.VISIBLE
        }
    }

    /**
     * 裁剪图片
     */
    private fun openCrop() {
        // The crop comes back through onActivityResult under UCrop.REQUEST_CROP, where its output
        // replaces picPath.
        IntentNavigator.getInstance().cropImageFile(this, picPath, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picker or crop results are ignored, so the previous picture and picPath stay.
        if (resultCode == Activity.RESULT_OK) {
            var pathList: ArrayList<String>? = null
            // The picker returns its paths under "select_result". Only the first one is used, and
            // it goes straight to cropping; picPath is set only from the crop result, so a
            // cancelled crop leaves picPath on the picture shown, if any.
            if (requestCode == 30002) {
                LogUtil.info(TAG, "----->REQUEST_CODE_PICK return")
                data?.let { pathList = it.getStringArrayListExtra("select_result") }
                if (pathList != null && pathList!!.size > 0) {
                    LogUtil.info(TAG, "----->mPicPath: " + pathList!![0])
                    IntentNavigator.getInstance().cropImageFile(this, pathList!![0], true)
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                var resultUri: Uri? = null
                resultUri = UCrop.getOutput(data!!)
                // The output URI's path becomes picPath. A null URI sets picPath to null, which
                // makes showPic do nothing and submit refuse.
                picPath = if (resultUri != null) resultUri!!.path else null
                LogUtil.info(TAG, "----->mCropPicPath: " + picPath)
                showPic(picPath)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 20001) {
            // Only one permission was requested, so exactly one granted result is expected.
            // Anything else shows the permission explanation dialog instead of the picker.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                pickImage()
            else
                AppUtils.showPermissionDialog(this, getString(R.string.permission_read_external_storage))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_submit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen without sending anything; the submit item starts the
            // compress, upload and submit chain.
            android.R.id.home -> {
                finish()
                return true
            }
            R.id.menu_submit -> {
                submit()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The intent extra key under which the caller passes the WordInfo that onCreate reads.
         */
        const val KEY_WORD_INFO = "word_info"
    }
}
