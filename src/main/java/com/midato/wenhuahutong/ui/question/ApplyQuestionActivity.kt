/*
 * Screen for writing and submitting a question. The title field drives a search fragment and
 * unlocks a description panel, a three-column grid shows up to three chosen images, and the
 * release menu item starts submission. Submission is a chain of callbacks: submitQuestion
 * validates the title, compressImages fills compressedPaths, uploadImages turns those paths into
 * uploadedUrls, and publishQuestion sends the title, description and URLs. selectedPaths is shared
 * with the image adapter and is replaced in place when the picker or preview returns a result.
 */
package com.midato.wenhuahutong.ui.question

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrelio.binding.widget.textChanges
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PublishQuestionParams
import com.midato.wenhuahutong.network.gsonbean.params.UploadImgParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult
import com.midato.wenhuahutong.network.utils.UploadUtils
import com.midato.wenhuahutong.ui.auction.adapter.SelectedImageAdapter
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.ToastUtils
import com.midato.wenhuahutong.utils.DisposableUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.regex.Pattern

class ApplyQuestionActivity : BaseActivity(), View.OnClickListener {
    private lateinit var titleEt:EditText
    private lateinit var descriptionEt:EditText
    /**
     * Held so that onDestroy can dispose the title text-change stream.
     */
    private var titleSubscription: Disposable? = null
    private lateinit var selectedRecyclerView: RecyclerView

    private lateinit var questionHintIv: ImageView
    private lateinit var addDescriptionTv: TextView
    private lateinit var searchContainer: View
    private lateinit var descriptionContainer: View
    /**
     * Nullable because the add-description click removes the fragment and clears this reference,
     * which stops later title searches.
     */
    private var searchFragment: QuestionSearchFragment?=null


    /**
     * Set by submitQuestion and read later by publishQuestion, which can run only after
     * compression and upload callbacks have finished.
     */
    private var title: String? = null
    private var selectedImageAdapter: SelectedImageAdapter? = null

    //允许用户选择图片的最大张数
    private val maxSelectCount = 3

    //图片网格列数
    private val spanCount = 3
    //选取图片的路径
    private val selectedPaths = ArrayList<String>()
    //经过压缩的图片路径
    private val compressedPaths = ArrayList<String>()
    //已上传至服务器的图片url
    private val uploadedUrls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_question)
        mImmersionBar.fitsSystemWindows(false).init()
        initToolbar(R.id.toolbar)

        findViewById<TextView>(R.id.tool_bar_title).setText(R.string.apply_question_title)
        searchFragment = supportFragmentManager.findFragmentById(R.id.apply_question_search_fragment) as QuestionSearchFragment
        titleEt = findViewById(R.id.apply_question_title_et)
        questionHintIv = findViewById(R.id.apply_question_question_hint_iv)
        descriptionEt = findViewById(R.id.apply_question_content_et)
        addDescriptionTv = findViewById(R.id.apply_question_add_description_tv)
        searchContainer = findViewById(R.id.apply_question_search_container)
        descriptionContainer = findViewById(R.id.apply_question_description_container)
        selectedRecyclerView = findViewById(R.id.selected_view)

        questionHintIv.setOnClickListener(this)
        addDescriptionTv.setOnClickListener(this)


        // On each title change, the hint icon and its parent are hidden once the text is
        // non-empty, and nothing here shows them again. The whole text is then passed to the
        // search fragment, and "add description" is enabled from three characters on: "ab" keeps
        // it disabled, while "abc" enables it.
        titleSubscription = titleEt.textChanges().subscribe(Consumer<CharSequence> { sequence ->

            if (sequence != null && sequence.isNotEmpty()) {
                questionHintIv.visibility = View.GONE
                (questionHintIv.parent as View).visibility = View.GONE
            }

            searchFragment?.search(sequence.toString())
            addDescriptionTv.isEnabled = sequence != null && sequence.length >= 3
        })

        // The adapter is given the same selectedPaths list. onActivityResult changes that list in
        // place and then only calls notifyDataSetChanged to refresh the grid.
        selectedImageAdapter = SelectedImageAdapter(mContext, selectedPaths, maxSelectCount, spanCount, false)
        selectedImageAdapter?.setOnImageActionListener(object : SelectedImageAdapter.OnImageActionListener{
            override fun onItemClick(position: Int) {
                LogUtil.info(TAG,"----->onItemClick: $position")
                val navigator = IntentNavigator.getInstance()
                navigator.previewImages(this@ApplyQuestionActivity, selectedPaths, position, true)
            }

            override fun onDeleteClick(position: Int) {
                LogUtil.info(TAG,"----->onItemDelete: $position")
            }

            override fun onAddClick() {
                openImagePicker()
            }
        })

        // The span count here must match the one passed to the adapter, since both use spanCount.
        selectedRecyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
        selectedRecyclerView.adapter = selectedImageAdapter
    }

    private fun openImagePicker() {
        val navigator = IntentNavigator.getInstance()
        // The picker gets the current selection and the limit of three images.
        navigator.openImagePicker(this@ApplyQuestionActivity, selectedPaths, maxSelectCount, false)
    }

    private fun submitQuestion() {
        // Trimming first means leading or trailing spaces count toward neither the length check
        // nor the ending check.
        title = titleEt.text.toString().trim()

        // Length is counted in chars after trimming. For example, "  why?  " trims to 5 chars and
        // is rejected.
        if (title!!.length < 10) {
            ToastUtils.showToastRes(mContext, R.string.apply_question_title_min_length)
            return
        }

        // The title must end in either an ASCII '?' or a full-width '？'. "Is this vase genuine?"
        // has 21 chars and passes both checks.
        val pattern = Pattern.compile("(\\?$|？$)")
        val matcher = pattern.matcher(title!!)
        if (!matcher.find()) {
            ToastUtils.showToastRes(mContext, R.string.apply_question_title_end_with_question_mark)
            return
        }

        // Without images the upload steps are skipped and uploadedUrls is cleared, so no picture
        // list is sent.
        if (selectedPaths.size > 0) {
            compressImages()
        } else {
            uploadedUrls.clear()
            publishQuestion()
        }
    }

    private fun compressImages() {
        showProgressDialog(getString(R.string.processing))
        val bitmapUtils = BitmapUtils(mContext)
        // Whether compression succeeds or fails, uploadImages reads compressedPaths. On failure it
        // is filled with the original selected paths, so the upload still goes ahead with
        // uncompressed files.
        bitmapUtils.compressPics(selectedPaths, object : BitmapUtils.CompressCallback {
            override fun onSuccess(newPathList: ArrayList<String>) {
                compressedPaths.clear()
                compressedPaths.addAll(newPathList)
                uploadImages()
            }

            override fun onFailure() {
                LogUtil.error(TAG,"----->cmpPathList error")
                compressedPaths.clear()
                compressedPaths.addAll(selectedPaths)
                uploadImages()
            }
        })
    }

    private fun uploadImages() {
        LogUtil.info(TAG,"----->uploadImage")
        showProgressDialog(getString(R.string.uploading))
        // The uploader receives a separate list built from compressedPaths rather than the field
        // itself.
        val pathList = ArrayList<String>()
        if (compressedPaths.size > 0) {
            pathList.addAll(compressedPaths)
        }

        val params = UploadImgParams(requestTag)
        params.userId = App.getInstance().dataManager.userId
        // Tags the upload as belonging to a question for the server.
        params.type = "question"

        val uploadUtils = UploadUtils(mContext)
        uploadUtils.uploadImages(params, pathList, object : UploadUtils.UploadCallback {
            // Success replaces any URLs left over from an earlier attempt before publishing.
            override fun onSuccess(urlList: ArrayList<String>) {
                LogUtil.info(TAG,"----->OnUploadComplete: $urlList")
                uploadedUrls.clear()
                uploadedUrls.addAll(urlList)
                publishQuestion()
            }

            // A failed upload ends the chain without publishing. Submitting again repeats
            // compression and upload for every selected image.
            override fun onFailure(errorCode: Int) {
                LogUtil.info(TAG,"----->OnUploadError: $errorCode")
                hideProgressDialog()
                ErrorMessages.showError(mContext, errorCode)
            }
        })
    }

    private fun publishQuestion() {
        showProgressDialog(getString(R.string.submitting))

        val params = PublishQuestionParams(requestTag)
        params.title = title
        params.content = descriptionEt.text.toString().trim()
        // picUrlList is set only when at least one URL was uploaded. Otherwise it keeps the
        // params' default.
        if (uploadedUrls.size > 0) {
            params.picUrlList = uploadedUrls
        }

        val request = CommonRequest<CommonResult>(mContext)
        request.requestWithCallback(params, CommonResult::class.java,object : ResponseCallback<CommonResult> {
            override fun onSuccess(result: CommonResult?) {
                hideProgressDialog()
                // A null response body is reported through ErrorMessages with the fixed code 997.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997)
                    return
                }

                // Only status 1 counts as success: it shows a toast, opens the question list and
                // closes this screen. Any other status shows the server's errorCode.
                if (result.status == 1) {
                    ToastUtils.showToastRes(mContext, R.string.submit_success)
                    IntentNavigator.getInstance().openQuestionList(mContext)
                    finishWithAnimation()
                } else {
                    ErrorMessages.showError(mContext, result.errorCode)
                }
            }

            override fun onError(errorCode: Int) {
                LogUtil.info(TAG,"----->requestPublicPost onError: $errorCode")
                hideProgressDialog()
                ErrorMessages.showError(mContext, errorCode)
            }

        })
    }

    private fun finishWithAnimation() {
        finish()
        // Called right after finish() so that closing uses the push_bottom_out exit animation with
        // no enter animation.
        overridePendingTransition(0, R.anim.push_bottom_out)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.apply_question_question_hint_iv -> {
                val navigator = IntentNavigator.getInstance()
                navigator.openWebPage(mContext, null, "http://information.example/question/how_to_write_question.html")

            }
            R.id.apply_question_add_description_tv -> {
                // Switching to the description panel cannot be undone here: the search area is
                // hidden and its fragment is removed for the rest of this activity's life.
                searchContainer.visibility = View.GONE
                if(searchFragment!=null){
                    // commitAllowingStateLoss does not throw if the click arrives after the state
                    // has been saved.
                    supportFragmentManager.beginTransaction().remove(searchFragment!!).commitAllowingStateLoss()
                    searchFragment = null
                }
                descriptionContainer.visibility = View.VISIBLE
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are cancelled or not OK are ignored, so the selection stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 30002) {
                LogUtil.info(TAG,"----->REQUEST_CODE_PICK return")
                var list: ArrayList<String>? = null
                if (data != null) {
                    list = data.getStringArrayListExtra("select_result")
                }
                // A pick result replaces the selection only when it is non-empty. An empty or
                // missing list leaves the current images in place.
                if (list != null && list.size > 0) {
                    LogUtil.info(TAG,"----->dataList: $list")
                    selectedPaths.clear()
                    selectedPaths.addAll(list)
                    selectedImageAdapter?.notifyDataSetChanged()
                }
            } else if (requestCode == 30005) {
                LogUtil.info(TAG,"----->REQUEST_CODE_PREVIEW return")
                var list: ArrayList<String>? = null
                if (data != null) {
                    list = data.getStringArrayListExtra("select_result")
                }
                // Unlike a pick result, a preview result replaces the selection even when the list
                // is empty, which clears every selected image.
                if (list != null) {
                    LogUtil.info(TAG,"----->dataList: $list")
                    selectedPaths.clear()
                    selectedPaths.addAll(list)
                    selectedImageAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == 20001) {
            // The picker is reopened only when exactly one result comes back and it is granted.
            // Anything else shows the storage-permission dialog.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker()
            } else {
                AppUtils.showPermissionDialog(this@ApplyQuestionActivity, getString(R.string.permission_read_external_storage))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        val item = menu?.findItem(R.id.menu_release)
        val title = getString(R.string.menu_release)
        // Colors the whole label red by applying the span from index 0 to the title's length.
        item?.title = SpanUtils.colorSpanRange(title, resources.getColor(R.color.base_red),0,title.length)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.menu_release -> {
                submitQuestion()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The stream is disposed before super.onDestroy so that text changes no longer reach the
        // views or the search fragment.
        DisposableUtil.dispose(titleSubscription)
        super.onDestroy()
    }

    /**
     * Back, including the toolbar home button routed here, always asks for confirmation. Because
     * super is not called, the activity closes only when the dialog is confirmed.
     */
    override fun onBackPressed() {
        val builder = DialogParams.Builder(getString(R.string.upload_works_exit_confirm))
        builder.setConfirmCallback(object: ConfirmCallback {
            override fun onConfirm(): Boolean {
                finishWithAnimation()
                return true
            }

        })
        showInfoDialog(builder.build())
    }


}
