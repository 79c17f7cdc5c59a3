/*
 * Runs a screen for writing a news post, with a title field and an Aztec rich-text editor, and
 * publishes the result. On start it loads either the post passed in the intent or the user's saved
 * draft. Adding a picture goes gallery button, then the 20-image limit and storage permission,
 * then the picker, then onActivityResult. The picked file is shown at once as a scaled placeholder
 * tagged with a random id and an uploading flag, then compressed and uploaded, and the returned
 * URL replaces the placeholder's src. mediaPredicate, pendingAttributes and pathList describe a
 * single image in flight, so each new pick overwrites them. Publishing needs a title, content and
 * at least one image whose src starts with http, and leaving with content offers to save a draft.
 */
package com.midato.wenhuahutong.ui.news

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.editor.GlideImageLoader
import com.midato.wenhuahutong.model.NewsInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PublishNewsParams
import com.midato.wenhuahutong.network.gsonbean.params.UploadNewsImgParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonIdsResult
import com.midato.wenhuahutong.network.utils.UploadUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.TipManager
import com.midato.wenhuahutong.utils.ToastUtils
import com.midato.wenhuahutong.utils.UserCache
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.Random
import java.util.concurrent.TimeUnit
import org.wordpress.android.util.ImageUtils
import org.wordpress.aztec.Aztec
import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecExceptionHandler
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.ITextFormat
import org.wordpress.aztec.demo.MediaToolbarGalleryButton
import org.wordpress.aztec.plugins.IMediaToolbarButton
import org.wordpress.aztec.toolbar.AztecToolbar
import org.wordpress.aztec.toolbar.IAztecToolbarClickListener
import org.wordpress.aztec.util.AztecLog
import org.xml.sax.Attributes

/**
 * Several of the editor and toolbar listener methods implemented here have empty bodies, so taps
 * on images, media deletion and toolbar buttons change nothing beyond the editor's own handling.
 */
class NewsEditorActivity : BaseActivity() , ActivityCompat.OnRequestPermissionsResultCallback,AztecText.OnImageTappedListener,AztecText.OnMediaDeletedListener,IAztecToolbarClickListener{

    companion object {
        /**
         * Code passed with the storage permission request and matched again in
         * onRequestPermissionsResult to reopen the picker.
         */
        private const val REQUEST_CODE_READ_EXTERNAL_STORAGE = 20001
    }

    private lateinit var aztecEditor: Aztec
    private lateinit var titleEditText: EditText

    /**
     * Assigned only when the picker returns a file, so it holds the first selected path of the
     * latest pick.
     */
    private lateinit var mediaPath: String
    /**
     * Cache keyed by the current user id that stores and clears the unsent draft.
     */
    private lateinit var userSp: UserCache
    /**
     * Holds the post being edited and is reused when a draft is saved, so an existing object is
     * updated rather than replaced.
     */
    private var newsInfo: NewsInfo? = null
    /**
     * Kept so onDestroy can cancel the delayed tip if the screen closes within 500 ms.
     */
    private var tipTimer: Disposable? = null

    private lateinit var uploadUtils: UploadUtils
    /**
     * Lazy so BitmapUtils is only built when the first image is compressed.
     */
    private val bitmapUtilsLazy = lazy { BitmapUtils(this) }

    /**
     * Finds the image element with the id of the upload in flight, for both the URL update and the
     * removal on cancel.
     */
    private var mediaPredicate: AztecText.AttributePredicate? = null
    /**
     * Attributes of the image in flight, edited in place when its upload succeeds.
     */
    private var pendingAttributes: AztecAttributes? = null
    /**
     * Local file paths of the image in flight, reused when retrying after a failed upload.
     */
    private val pathList = ArrayList<String>()

    /**
     * Compression failure does not stop the upload: the original, uncompressed paths in pathList
     * are sent instead.
     */
    private val compressListener = object : BitmapUtils.CompressCallback {
        override fun onSuccess(newPathList: ArrayList<String>) {
            uploadImages(newPathList)
        }

        override fun onFailure() {
            LogUtil.error(TAG, "----->cmpPathList error")
            uploadImages(pathList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_editor)
        mImmersionBar.fitsSystemWindows(false)
            .keyboardEnable(true, 18).init()

        uploadUtils = UploadUtils(this)
        initToolbar(R.id.toolbar)
        val toolbarTitle = findViewById<TextView>(R.id.tool_bar_title)
        toolbarTitle.setText(R.string.news_editor_title)

        titleEditText = findViewById(R.id.news_editor_title_et)
        val aztecText = findViewById<AztecText>(R.id.aztec)
        val formattingToolbar = findViewById<AztecToolbar>(R.id.formatting_toolbar)

        // Aztec's external log messages and exceptions are sent to a logger that drops them.
        aztecText.setExternalLogger(NoOpExternalLogger())
        val mediaToolbarGalleryButton = MediaToolbarGalleryButton(formattingToolbar)
        mediaToolbarGalleryButton.setMediaToolbarButtonClickListener(object :IMediaToolbarButton.IMediaToolbarClickListener{
            override fun onClick(view: View) {
                // The limit is checked against the images already in the HTML before any
                // permission request, so with 20 images the user only sees the toast.
                val imgCnt = countImages()
                if (imgCnt < 20){
                    if (!AppUtils.checkPermission(this@NewsEditorActivity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        AppUtils.requestPermission(this@NewsEditorActivity, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_CODE_READ_EXTERNAL_STORAGE)
                    } else {
                        openImagePicker()
                    }
                }else{
                    ToastUtils.showToast(mContext,getString(R.string.news_editor_max_images_hint,20))
                }
            }
        })
        // This activity is registered as the toolbar click listener and as the image-tap and
        // media-deleted listener, and the gallery button is added as a plugin so it appears on the
        // formatting toolbar.
        aztecEditor = Aztec.Factory.with(aztecText, formattingToolbar, this)
            .setImageGetter(GlideImageLoader(this))
            .setOnImageTappedListener(this)
            .setOnMediaDeletedListener(this)
            .addPlugin(mediaToolbarGalleryButton)

        // Uses a handler that asks to log every exception; it is switched off again in onDestroy.
        aztecEditor.visualEditor.enableCrashLogging(AlwaysLogExceptionHandler())

        aztecEditor.getVisualEditor().setCalypsoMode(true)

        userSp = UserCache(mContext, App.getInstance().dataManager.userId)

        // A post passed in the intent takes priority, and the cached draft is used only when there
        // is none.
        newsInfo = intent.getParcelableExtra<NewsInfo>("news_info") ?: userSp.lastEditNews
        if (newsInfo != null) {
            titleEditText.setText(newsInfo!!.title)
            // Empty HTML is not parsed, leaving the editor blank.
            if (!TextUtils.isEmpty(newsInfo!!.htmlContent)) {
                aztecEditor.visualEditor.fromHtml(newsInfo!!.htmlContent)
            }
        }


        // Waits 500 ms on the main thread before showing the tip anchored to the title field.
        tipTimer = Observable.timer(500L,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long>{
            override fun accept(t: Long?) {
                TipManager.showEditNewsTip(mContext,titleEditText)
            }
        })
    }

    private fun getBitmapUtils(): BitmapUtils = bitmapUtilsLazy.value

    /**
     * Counts occurrences of "<img" by sliding a 4-character window over the editor HTML. For
     * "<p><img a><img b></p>" two windows match, giving 2. The match is case-sensitive, and HTML
     * shorter than 4 characters yields no windows, so the sum is 0.
     */
    private fun countImages(): Int {
        val html = aztecEditor.visualEditor.toHtml()
        if (TextUtils.isEmpty(html)) {
            return 0
        }
        val imgCount = html.windowed(4) { if (it == "<img") 1 else 0 }.sum()
        LogUtil.info(TAG, "----->imgCount:$imgCount")
        return imgCount
    }

    private fun submitNews() {
        // Validation uses the title after trimming and after AppUtils.removeWhitespace, and the
        // result is what gets published.
        val title = AppUtils.removeWhitespace(titleEditText.text.toString().trim())
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToastRes(mContext, R.string.news_editor_title_empty_hint)
            return
        }
        // This first serialization only checks for emptiness; the content is serialized again
        // after the image styles are set.
        var content = aztecEditor.visualEditor.toPlainHtml()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(mContext, R.string.news_editor_content_empty_hint)
            return
        }

        // 检查图片是否存在
        val images = aztecEditor.visualEditor.getAllElementAttributes(
            SrcAttributePredicate()
        )
        // A post with no element carrying a src is rejected, so at least one image is required.
        if (images.isEmpty()) {
            ToastUtils.showToastRes(mContext, R.string.news_editor_min_images_hint)
            return
        }

        //所有图片的src须以http开头(已上传)
        for (image in images) {
            image.setValue("style", "max-width:100%")
            val src = image.getValue("src")?.toLowerCase()
            LogUtil.info(TAG, "----->:$image")
            // A placeholder still uploading keeps its local file path as src, so it fails this
            // check; "https" sources pass because they also start with "http".
            if (src == null || !src.startsWith("http")) {
                ToastUtils.showToastRes(mContext, R.string.news_editor_images_src_error_hint)
                return
            }
        }
        content = aztecEditor.visualEditor.toPlainHtml()
        LogUtil.info(TAG, "----->plain content:$content")

        // Nothing is sent until the user confirms, and the content transforms below run only
        // inside the confirm callback.
        val params = DialogParams.Builder(getString(R.string.news_editor_sure_to_release))
            .setPositiveText(getString(R.string.menu_release))
            .setCallback(object : ConfirmCallback {
                override fun onConfirm(): Boolean {
                    // The first element with a src becomes the cover; the loop above has already
                    // checked that it is an http URL.
                    val cover = images[0].getValue("src")
                    // Turns horizontal rules and line breaks into paragraph boundaries. For
                    // "a<br>b" the missing opening tag is added first, giving "<p>a<br>b", and
                    // then "<p>a</p><p>b".
                    content = content.replace("<hr>", "</p><hr><p>")
                    if (!content.startsWith("<p>")) {
                        content = "<p>$content"
                    }
                    content = content.replace("<br>", "</p><p>")
                    // Brings the style back to the unspaced form set earlier, in case the
                    // serializer wrote it with a space.
                    content = content.replace("max-width: 100%", "max-width:100%")

                    LogUtil.info(TAG, "----->content:$content")
                    publishNews(title, content, cover)
                    return true
                }
            }).build()
        showInfoDialog(params)
    }

    /**
     * Shows a progress dialog and sends title, HTML and cover URL. Only a response with status 1
     * counts as success: it clears the draft, opens the new post's detail page when an id came
     * back, and closes the screen.
     */
    private fun publishNews(title: String, content: String, cover: String) {
        LogUtil.info(TAG, "----->content:$content")
        showProgressDialog(R.string.submit_ing)
        val publishParams = PublishNewsParams(requestTag).apply {
            this.title = title
            this.content = content
            this.cover = cover
        }
        CommonRequest<CommonIdsResult>(mContext)
            .requestWithCallback(publishParams, CommonIdsResult::class.java, object :
                ResponseCallback<CommonIdsResult> {
                override fun onSuccess(bean: CommonIdsResult?) {
                    hideProgressDialog()
                    if (bean != null && bean.status == 1) {
                        ToastUtils.showToastRes(mContext, R.string.release_success)
                        userSp.clearLastEditNews()
                        if (!TextUtils.isEmpty(bean.newsId)) {
                            IntentNavigator.getInstance().openNewsDetail(mContext, bean.newsId)
                        }
                        finishWithAnimation()
                    } else {
                        // A null response passes a null error code to ErrorMessages.
                        ErrorMessages.showError(mContext, bean?.errorCode)
                    }
                }

                override fun onError(code: Int) {
                    ErrorMessages.showError(mContext, code)
                    hideProgressDialog()
                }
            })

    }

    private fun openImagePicker() {
        IntentNavigator.getInstance().openImagePicker(this, true)
    }

    /**
     * Inserts a copy scaled so its longest side fits the editor's maximum image width, then starts
     * compressing and uploading the full file at that path.
     */
    private fun insertCompressedImage(bitmap: Bitmap, path: String) {
        //先显示低分辨率图片再显示原图
        val placeBitmap = ImageUtils.getScaledBitmapAtLongestSide(

            bitmap,
            aztecEditor.getVisualEditor().getMaxImagesWidth()
        )

        val (id, attributes) = createImageAttributes(path, false)

        aztecEditor.getVisualEditor().insertImage(BitmapDrawable(resources, placeBitmap), attributes)

        beginImageUpload(id, attributes)
    }

    private fun createImageAttributes(src: String, isVideo: Boolean): Pair<String, AztecAttributes> {
        // Random id in 0 until Int.MAX_VALUE, later used by IdAttributePredicate to find this
        // element; it is not checked against ids already in the document.
        val id = Random().nextInt(Int.MAX_VALUE).toString()
        val uploadingAttributes =
            AztecAttributes().apply {
                setValue("src", src)
                setValue("id", id)
                setValue("uploading", "true")
                setValue("style", "max-width:100%")
                if (isVideo) {
                    setValue("video", "true")
                }
            }
        return Pair(id, uploadingAttributes)
    }

    /**
     * Replaces any previous pending state, so pathList holds exactly this one path and the
     * predicate targets only this image.
     */
    private fun beginImageUpload(id: String, attributes: AztecAttributes) {
        mediaPredicate = IdAttributePredicate(id)
        this.pendingAttributes = attributes
        pathList.clear()
        pathList.add(attributes.getValue("src"))
        compressPendingImages()
        aztecEditor.getVisualEditor().refreshText()
    }

    /**
     * The result arrives in compressListener, which calls uploadImages with either the compressed
     * or the original paths.
     */
    private fun compressPendingImages() {
        showProgressDialog(getString(R.string.processing))
        getBitmapUtils().compressPics(pathList, compressListener)
    }

    /**
     * Uploads the given files and, on success, uses only the first returned URL. It drops the
     * thumbnail suffix, removes the uploading flag and writes the attributes back to the element
     * matched by id.
     */
    private fun uploadImages(list: ArrayList<String>) {
        LogUtil.info(TAG, "----->uploadImage")

        showProgressDialog(getString(R.string.uploading), false)
        val params = UploadNewsImgParams(requestTag)

        LogUtil.info(TAG, "---->file paths: $list")
        uploadUtils.uploadImages(
            params, list, object :
                UploadUtils.UploadCallback {
                override fun onSuccess(urlList: ArrayList<String>) {
                    LogUtil.info(TAG, "----->OnUploadComplete: $urlList")
                    hideProgressDialog()
                    // An empty URL list is treated as a failure and offers a retry.
                    if (urlList.size > 0) {
                        pendingAttributes?.setValue("src", AppUtils.removeThumbSuffix(urlList[0]))
                        // Removal goes by index, so the index is looked up on the same attributes
                        // object first.
                        pendingAttributes?.removeAttribute(pendingAttributes!!.getIndex("uploading"))

                        aztecEditor.visualEditor.updateElementAttributes(mediaPredicate!!, pendingAttributes!!)
                        aztecEditor.visualEditor.refreshText()
                    } else {
                        showUploadFailedDialog()
                    }
                }

                override fun onFailure(code: Int) {
                    LogUtil.info(TAG, "----->OnUploadError: $code")
                    hideProgressDialog()
                    ErrorMessages.showError(mContext, code)
                    showUploadFailedDialog()
                }
            })
    }

    /**
     * Retrying uploads pathList, the original paths rather than the compressed ones. Cancelling
     * removes the placeholder image from the editor.
     */
    private fun showUploadFailedDialog() {
        val params = DialogParams.Builder(getString(R.string.news_editor_upload_image_failed))
            .setCallback(object : ConfirmCallback {
                override fun onConfirm(): Boolean {
                    uploadImages(pathList)
                    return true
                }

                override fun onCancel(): Boolean {
                    aztecEditor.getVisualEditor().removeMedia(mediaPredicate!!)
                    return true
                }
            }).build()
        showInfoDialog(params)
    }

    /**
     * Only a successful result with picker code 30002 is handled, and only the first selected path
     * is used. A file that BitmapFactory cannot decode returns null and nothing is inserted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 选择图片返回
                30002 -> {
                    LogUtil.info(TAG, "----->REQUEST_CODE_PICK return")
                    val pathList = intent?.getStringArrayListExtra("select_result")
                    if (pathList != null && pathList.size > 0) {
                        mediaPath = pathList[0]
                        LogUtil.info(TAG, "----->mPicPath: $mediaPath")
                        val opt = BitmapFactory.Options()
                        opt.inDensity = 160
                        val bitmap = BitmapFactory.decodeFile(mediaPath,opt)
                        if (bitmap != null) {
                            insertCompressedImage(bitmap, mediaPath)
                        }
                    }
                }
            }
        }
        // The base class receives every result, whether or not it was handled here.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_CODE_READ_EXTERNAL_STORAGE -> {
                // Opening the picker needs exactly one result that is granted; any other outcome
                // shows the permission explanation dialog.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker()
                } else {
                    AppUtils.showPermissionDialog(
                        this,
                        getString(R.string.permission_read_external_storage)
                    )
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        val menuItem = menu.findItem(R.id.menu_release)
        val text = getString(R.string.menu_release)
        // The whole release label is drawn bold and in the base red colour.
        menuItem.title = SpanUtils.createBoldColorText(
            text,
            resources.getColor(R.color.base_red),
            0,
            text.length
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_release -> {
                submitNews()
            }
            android.R.id.home -> onBackPressed()
        }
        // Returns true for every item, including ones not matched above.
        return true
    }

    /**
     * Cancels the pending tip and turns off the crash logging enabled in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        tipTimer?.dispose()
        aztecEditor.getVisualEditor().disableCrashLogging()
    }

    /**
     * Matches the element whose id attribute equals the id generated for the upload in flight.
     */
    private class IdAttributePredicate(val targetId: String) : AztecText.AttributePredicate {
        override fun matches(attrs: Attributes): Boolean {
            return attrs.getValue("id") == targetId
        }
    }

    /**
     * Matches any element that has a src attribute, whatever its value.
     */
    private class SrcAttributePredicate : AztecText.AttributePredicate {
        override fun matches(attrs: Attributes): Boolean {
            return attrs.getIndex("src") > -1
        }
    }

    /**
     * Every method is empty, so all log calls routed here are discarded.
     */
    private class NoOpExternalLogger : AztecLog.ExternalLogger {
        override fun log(msg: String) {
        }

        override fun logException(tr: Throwable) {
        }

        override fun logException(tr: Throwable, msg: String) {
        }
    }

    /**
     * Returns true for every throwable, so every exception passed to it is logged.
     */
    private class AlwaysLogExceptionHandler : AztecExceptionHandler.ExceptionHandlerHelper {
        override fun shouldLog(ex: Throwable): Boolean {
            return true
        }

    }

    /**
     * The exit animation is set right after finish so the screen slides out at the bottom.
     */
    private fun finishWithAnimation(){
        finish()
        overridePendingTransition(0,R.anim.push_bottom_out)
    }

    /**
     * If both the trimmed title and the HTML are empty, the draft is cleared and the screen closes
     * with no dialog. Otherwise "save" stores the title and HTML in the user cache, and "not save"
     * clears the stored draft; both close the screen.
     */
    override fun onBackPressed() {
        val title = titleEditText.text.toString().trim()
        val html = aztecEditor.visualEditor.toHtml()
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(html)) {
            userSp.clearLastEditNews()
            finishWithAnimation()
        } else {
            val params = DialogParams.Builder(getString(R.string.news_editor_exit_hint))
                .setPositiveText(getString(R.string.save))
                .setNegativeText(getString(R.string.not_save))
                .setCallback(object : ConfirmCallback {
                    override fun onConfirm(): Boolean {
                        if (newsInfo == null) {
                            newsInfo = NewsInfo()
                        }
                        // The draft keeps the title only trimmed; removeWhitespace is applied only
                        // when publishing.
                        newsInfo!!.title = title
                        newsInfo!!.htmlContent = html
                        userSp.lastEditNews = newsInfo
                        finishWithAnimation()
                        return true
                    }

                    override fun onCancel(): Boolean {
                        userSp.clearLastEditNews()
                        finishWithAnimation()
                        return true
                    }
                }).build()
            showInfoDialog(params)
        }
    }

    override fun onImageTapped(attrs: AztecAttributes, naturalWidth: Int, naturalHeight: Int) {
    }

    override fun onMediaDeleted(attrs: AztecAttributes) {
    }

    override fun onToolbarCollapseButtonClicked() {
    }

    override fun onToolbarExpandButtonClicked() {
    }

    override fun onToolbarFormatButtonClicked(textFormat: ITextFormat, accessibilityAction: Boolean) {
    }

    override fun onToolbarHeadingButtonClicked() {
    }

    override fun onToolbarHtmlButtonClicked() {
    }

    override fun onToolbarListButtonClicked() {
    }

    /**
     * Returning false leaves the media button click to the editor.
     */
    override fun onToolbarMediaButtonClicked(): Boolean {
        return false
    }


}
