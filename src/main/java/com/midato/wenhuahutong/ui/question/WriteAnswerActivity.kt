/*
 * Lets the user write an answer to the question whose id arrives as the "question_id" extra, with
 * up to three attached images, and closes at once if that id is empty. Publishing runs as a chain
 * of callbacks: publish checks the text, compressImages fills compressedPaths, uploadImages turns
 * them into picUrls, and submitAnswer sends text and URLs. Each step shows its own progress text,
 * and a failure in the upload or submit step hides the dialog and shows an error, ending the
 * chain. selectedPaths is shared with the image adapter and replaced from picker results in
 * onActivityResult. On success the new answer's detail page may open and the screen slides out;
 * the back button asks for confirmation first.
 */
package com.midato.wenhuahutong.ui.question

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PublishAnswerParams
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonIdsResult
import com.midato.wenhuahutong.network.utils.UploadUtils
import com.midato.wenhuahutong.ui.auction.adapter.SelectedImageAdapter
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class WriteAnswerActivity : BaseActivity(), View.OnClickListener {

    private lateinit var descriptionEt: EditText
    private lateinit var selectPicContainer: View
    private lateinit var helpTextView: TextView
    private lateinit var selectedRecyclerView: RecyclerView

    private var questionId: String? = null
    private var content: String? = null

    private var selectedImageAdapter: SelectedImageAdapter? = null
    /**
     * Passed both to the adapter and to the image picker, so the grid and the picker cap the
     * selection at the same count.
     */
    private val maxImageCount: Int = 3
    /**
     * Used for both the adapter and the GridLayoutManager so the adapter's layout matches the real
     * column count.
     */
    private val gridSpan: Int = 4

    /**
     * Local paths picked by the user; the adapter holds this same list, so it is only cleared and
     * refilled in place.
     */
    private val selectedPaths = ArrayList<String>()
    /**
     * Paths actually uploaded: the compressed copies, or the originals if compression fails.
     */
    private val compressedPaths = ArrayList<String>()
    /**
     * Remote URLs returned by the upload, attached to the answer in submitAnswer.
     */
    private val picUrls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_answer)
        questionId = intent.getStringExtra("question_id")
        // Without a question id there is nothing to answer, so the activity finishes before any
        // view is bound.
        if (TextUtils.isEmpty(questionId)) {
            finish()
            return
        }
        mImmersionBar.fitsSystemWindows(false)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            .init()
        initToolbar(R.id.toolbar)
        val toolbarTitleTv = findViewById<TextView>(R.id.tool_bar_title)
        toolbarTitleTv.setText(R.string.write_answer)

        descriptionEt = findViewById(R.id.publish_answer_content_et)
        helpTextView = findViewById(R.id.publish_answer_help_hint)
        selectPicContainer = findViewById(R.id.publish_answer_select_pic_view)
        selectedRecyclerView = findViewById(R.id.selected_view)

        selectPicContainer.setOnClickListener(this)
        helpTextView.setOnClickListener(this)
        selectPicContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so this runs once; setting layoutParams below triggers another
                // layout pass, which would otherwise call this again.
                selectPicContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Size the picture row to a quarter of the screen width
                val picContainer = selectPicContainer.parent as ViewGroup
                val params = picContainer.layoutParams
                // The row height is a quarter of the screen width, e.g. 1080 px wide gives 270 px.
                params.height = mContext.resources.displayMetrics.widthPixels / 4
                picContainer.layoutParams = params
            }
        })

        selectedImageAdapter = SelectedImageAdapter(mContext, selectedPaths,
            maxImageCount, gridSpan, false)
        selectedImageAdapter?.setOnImageActionListener(object : SelectedImageAdapter.OnImageActionListener {

            override fun onItemClick(position: Int) {
                LogUtil.info(TAG, "----->onItemClick: $position")
                IntentNavigator.getInstance().previewImages(
                    this@WriteAnswerActivity,
                    selectedPaths,
                    position,
                    true
                )
            }

            override fun onDeleteClick(position: Int) {
                LogUtil.info(TAG, "----->onItemDelete: $position")
            }

            override fun onAddClick() {
                openImagePicker()
            }
        })
        selectedRecyclerView.layoutManager = GridLayoutManager(mContext, gridSpan)
        selectedRecyclerView.adapter = selectedImageAdapter
    }

    private fun openImagePicker() {
        IntentNavigator.getInstance().openImagePicker(
            this, selectedPaths, maxImageCount,
            false
        )
    }

    private fun publish() {
        content = descriptionEt.text.toString().trim()
        // Length is counted after trimming, so "   abc   " counts as 3 characters; anything under
        // 10 only shows the minimum-length toast.
        if (content != null && content!!.length >= 10) {
            if (selectedPaths.size > 0) {
                compressImages()
            } else {
                // Cleared so URLs from an earlier attempt with images are not sent with a
                // text-only answer.
                picUrls.clear()
                submitAnswer()
            }
        } else {
            ToastUtils.showToastRes(mContext, R.string.publish_answer_min_length)
        }
    }

    private fun compressImages() {
        showProgressDialog(getString(R.string.processing))
        BitmapUtils(mContext).compressPics(selectedPaths,
            object : BitmapUtils.CompressCallback {
                override fun onSuccess(newPathList: java.util.ArrayList<String>) {
                    compressedPaths.clear()
                    compressedPaths.addAll(newPathList)
                    uploadImages()
                }

                // A failed compression does not stop publishing: the original files are uploaded
                // instead.
                override fun onFailure() {
                    LogUtil.error(TAG, "----->cmpPathList error")
                    compressedPaths.clear()
                    compressedPaths.addAll(selectedPaths)
                    uploadImages()
                }
            })
    }

    private fun uploadImages() {
        LogUtil.info(TAG, "----->uploadImage")
        showProgressDialog(getString(R.string.uploading))
        val files = ArrayList<String>()
        // files is built from compressedPaths, which the compression callbacks fill just before
        // this runs.
        if (compressedPaths.size > 0) {
            files.addAll(compressedPaths)
        }
        val params = UploadImgParams(getRequestTag())
        val userId = App.getInstance().dataManager.userId
        params.userId = userId
        params.type = "answer"
        UploadUtils(mContext).uploadImages(params, files,
            object : UploadUtils.UploadCallback {
                override fun onSuccess(urlList: java.util.ArrayList<String>) {
                    LogUtil.info(
                        TAG,
                        "----->OnUploadComplete: " + urlList.toString()
                    )
                    picUrls.clear()
                    picUrls.addAll(urlList)
                    // The progress dialog stays up here; submitAnswer replaces its text and its
                    // callbacks hide it.
                    submitAnswer()
                }

                override fun onFailure(errorCode: Int) {
                    LogUtil.info(TAG, "----->OnUploadError: $errorCode")
                    // The chain stops here; publishing again re-runs compression from
                    // selectedPaths.
                    hideProgressDialog()
                    ErrorMessages.showError(mContext, errorCode)
                }
            })
    }

    private fun submitAnswer() {
        showProgressDialog(getString(R.string.submitting))
        val params = PublishAnswerParams(getRequestTag())
        params.questionId = questionId
        // The text is read again from the field, with the same trim as publish, so edits made
        // during upload are sent.
        params.content = descriptionEt.text.toString().trim()
        // The URL list is set only when images were uploaded; otherwise picUrlList keeps its
        // default.
        if (picUrls.size > 0) {
            params.picUrlList = picUrls
        }
        val commonRequest = CommonRequest<Any>(mContext)
        commonRequest.requestWithCallback(params,
            CommonIdsResult::class.java, object : ResponseCallback<CommonIdsResult> {
                override fun onSuccess(result: CommonIdsResult?) {
                    hideProgressDialog()
                    if (result == null) {
                        // A null response is reported with the fixed error code 997.
                        ErrorMessages.showError(mContext, 997)
                    } else if (result.status == 1) {
                        ToastUtils.showToastRes(mContext, R.string.release_success)
                        // The detail page opens only when an answer id came back; the screen
                        // closes on any success.
                        if (!TextUtils.isEmpty(result.answerId)) {
                            IntentNavigator.getInstance()
                                .openAnswerDetail(mContext, result.answerId)
                        }
                        closeWithAnimation()
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode)
                    }
                }

                override fun onError(errorCode: Int) {
                    LogUtil.info(TAG, "----->requestPublicPost onError: $errorCode")
                    hideProgressDialog()
                    ErrorMessages.showError(mContext, errorCode)
                }
            })
    }

    private fun closeWithAnimation() {
        finish()
        // Called after finish so the closing activity slides out with push_bottom_out and the next
        // screen gets no enter animation (0).
        overridePendingTransition(0, R.anim.push_bottom_out)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.publish_answer_select_pic_view -> {
                // Hide the picker entry shortly after the picker opens
                Observable.timer(
                    500L, TimeUnit.MILLISECONDS,
                    AndroidSchedulers.mainThread()
                )
                    .subscribe(object : Consumer<Any> {

                        override fun accept(time: Any?) {
                            selectPicContainer.visibility = View.INVISIBLE
                        }
                    })
                openImagePicker()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            var dataList: ArrayList<String>? = null
            // For 30002 an empty or missing list leaves the selection unchanged.
            if (requestCode == 30002) {
                dataList = data?.getStringArrayListExtra("select_result")
                if (dataList != null && dataList.size > 0) {
                    LogUtil.info(TAG, "----->dataList: $dataList")
                    selectedPaths.clear()
                    selectedPaths.addAll(dataList)
                    selectedImageAdapter?.notifyDataSetChanged()
                }
            } else if (requestCode == 30005) {
                // For 30005 an empty list is accepted, so removing every image there clears
                // selectedPaths.
                dataList = data?.getStringArrayListExtra("select_result")
                if (dataList != null) {
                    LogUtil.info(TAG, "----->dataList: $dataList")
                    selectedPaths.clear()
                    selectedPaths.addAll(dataList)
                    selectedImageAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            20001 -> {
                // The picker opens only when exactly one result came back and it was granted; any
                // other outcome shows the permission dialog.
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker()
                } else {
                    AppUtils.showPermissionDialog(this, getString(R.string.permission_read_external_storage))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        val releaseItem: MenuItem? = menu?.findItem(R.id.menu_release)
        val title: String = getString(R.string.menu_release)
        // The span covers the whole title, from 0 to title.length, in bold base_red.
        releaseItem?.title = SpanUtils.createBoldColorText(
            title, resources.getColor(
                R.color.base_red
            ), 0, title.length
        )
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            // Handled items, including this one, reach the shared return true below; only unknown
            // items go to the superclass.
            R.id.menu_release -> publish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * super is not called, so the activity is left only through the confirm dialog, which closes
     * it with the same slide-out as a successful publish.
     */
    override fun onBackPressed() {
        val builder = DialogParams.Builder(getString(R.string.upload_works_exit_confirm))
        builder.setConfirmCallback(object : ConfirmCallback {

            override fun onConfirm(): Boolean {
                closeWithAnimation()
                return true
            }
        })
        showInfoDialog(builder.build())
    }

    companion object
}
