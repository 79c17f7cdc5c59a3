/*
 * Runs a form for applying to register a commercial store: it collects name, region, detailed
 * address, phone, license number, opening time, one license photo and up to eight store photos,
 * then submits them. Submission is a callback chain: submit validates through checkInput,
 * compressImages shrinks the files, uploadImages sends them and gets URLs back, and
 * requestApplyMountInfo posts the form with those URLs. Picker and selector screens return their
 * results through onActivityResult, which fills the fields that checkInput and
 * requestApplyMountInfo later read. uploadPaths is the staging list shared by the compress and
 * upload steps, and selectedPaths is shared with the grid adapter.
 */
package com.midato.wenhuahutong.ui.mount

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.model.ShippingAddress
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.ApplyMountInfoParams
import com.midato.wenhuahutong.network.gsonbean.params.UploadMountImgParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult
import com.midato.wenhuahutong.network.utils.UploadUtils
import com.midato.wenhuahutong.ui.auction.adapter.SelectedImageAdapter
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.ToastUtils

class UploadMountActivity : BaseActivity(), View.OnClickListener {
    @BindView(R.id.tool_bar_title) lateinit var mToolbarTitle: TextView
    @BindView(R.id.upload_mount_commercial_name_et) lateinit var mNameEt: EditText
    @BindView(R.id.upload_mount_address_container) lateinit var mAddressContainer: View
    @BindView(R.id.upload_mount_address_iv) lateinit var mAddressTv: TextView
    @BindView(R.id.upload_mount_detail_address_et) lateinit var mDetailAddressEt: EditText
    @BindView(R.id.upload_mount_phone_et) lateinit var mPhoneEt: EditText
    @BindView(R.id.upload_mount_license_number_et) lateinit var mLicenseEt: EditText
    @BindView(R.id.upload_mount_open_time_container) lateinit var mOpenTimeContainer: View
    @BindView(R.id.upload_mount_open_time_tv) lateinit var mOpenTimeTv: TextView
    @BindView(R.id.select_image) lateinit var mLicenseIv: ImageView
    @BindView(R.id.pic_container) lateinit var mLicensePicContainer: View
    @BindView(R.id.pic_view) lateinit var mLicensePicInnerContainer: View
    @BindView(R.id.delete_selected_btn) lateinit var mLicenseDeleteBtn: View
    @BindView(R.id.upload_mount_license_demo_tv) lateinit var mLicenseDemoTv: TextView
    @BindView(R.id.upload_mount_selected_view) lateinit var mSelectedRecyclerView: RecyclerView

    /**
     * These helpers are created in initView, so they stay null until onCreate has run; calls on
     * them use safe calls.
     */
    private var selectedImageAdapter: SelectedImageAdapter? = null
    private var uploadUtils: UploadUtils? = null
    private var bitmapUtils: BitmapUtils? = null

    /**
     * checkInput writes the trimmed text fields, the open-time result sets openDay, startTime and
     * endTime, and the region result sets shippingAddress; requestApplyMountInfo reads all of
     * them.
     */
    private var commercialName: String? = null
    private var shippingAddress: ShippingAddress? = null
    private var detailAddress: String? = null
    private var phone: String? = null
    private var licenseCode: String? = null
    /**
     * licensePicPath is the local file picked for the license and becomes an empty string after
     * deletion; licenseUrl is its uploaded URL.
     */
    private var licenseUrl: String? = null
    private var licensePicPath: String? = null
    private var openDay: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * maxCount caps how many store photos can be picked, and spanCount sets the number of columns
     * for both the grid layout manager and the adapter.
     */
    private val maxCount = 8
    private val spanCount = 4
    /**
     * selectedPaths holds the local store photos and is the same list the adapter displays;
     * storePicPaths receives the remote URLs of those photos after upload.
     */
    private val selectedPaths = ArrayList<String>()
    private val uploadPaths = ArrayList<String>()
    private val storePicPaths = ArrayList<String>()
    /**
     * Records which picker was last asked for, so a permission grant in onRequestPermissionsResult
     * reopens the same one.
     */
    private var isLicensePick = true

    /**
     * Bridges compression to upload: either outcome refills uploadPaths and goes on to
     * uploadImages, so a compression failure does not stop submission.
     */
    private val pathCallback = object : BitmapUtils.CompressCallback {
        override fun onSuccess(newPathList: ArrayList<String>) {
            uploadPaths.clear()
            uploadPaths.addAll(newPathList)
            uploadImages()
        }

        // On failure the files in selectedPaths are uploaded as they are, without compression.
        override fun onFailure() {
            LogUtil.error(TAG, "----->cmpPathList error")
            uploadPaths.clear()
            uploadPaths.addAll(selectedPaths)
            uploadImages()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_upload_mount)
        ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        mImmersionBar.fitsSystemWindows(false).init()

        initToolbar(R.id.toolbar)
        mToolbarTitle.setText(R.string.upload_mount_title)

        mAddressContainer.setOnClickListener(this)
        mOpenTimeContainer.setOnClickListener(this)
        mLicenseDemoTv.setOnClickListener(this)
        mLicensePicContainer.setOnClickListener(this)
        mLicenseDeleteBtn.setOnClickListener(this)

        // Sizing needs the measured screen, so it runs on the first global layout; the listener
        // removes itself so the size is set only once. Example: a 1080 px screen at density 3
        // gives (1080 - 60) / 4 = 255 px per side.
        mLicensePicContainer.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver
        .OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mLicensePicContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Square cell: a quarter of the screen width less 20dp of margins
                val width = (App.getInstance().sessionManager.screenWidth - 20f * App.getInstance
                ().sessionManager.density).toInt() / 4
                val lp = mLicensePicContainer.layoutParams
                lp.width = width
                lp.height = width
                mLicensePicContainer.layoutParams = lp
            }
        })
        uploadUtils = UploadUtils(mContext)
        bitmapUtils = BitmapUtils(mContext)

        // The adapter gets the same selectedPaths list, so edits made in onActivityResult appear
        // once notifyDataSetChanged is called.
        selectedImageAdapter = SelectedImageAdapter(mContext, selectedPaths, maxCount, spanCount,
                true)
        selectedImageAdapter?.setOnImageActionListener(object : SelectedImageAdapter
        .OnImageActionListener {
            override fun onItemClick(position: Int) {
                LogUtil.info(TAG, "----->onItemClick: $position")
                // Opens a preview of all store photos, starting at the tapped one.
                IntentNavigator.getInstance().previewImages(this@UploadMountActivity, selectedPaths,
                        position, true)
            }

            override fun onDeleteClick(position: Int) {
                LogUtil.info(TAG, "----->onItemDelete: $position")
            }

            override fun onAddClick() {
                LogUtil.info(TAG, "----->onAddImage")
                // Marks the store picker as the one to reopen if a storage permission prompt
                // interrupts this pick.
                isLicensePick = false
                pickStoreImages()
            }
        })
        mSelectedRecyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
        mSelectedRecyclerView.adapter = selectedImageAdapter
    }

    private fun pickLicenseImage() {
        // Asks for a single image under request code 30004, which onActivityResult handles by
        // replacing licensePicPath.
        IntentNavigator.getInstance().openImagePicker(this, 30004)
    }

    private fun pickStoreImages() {
        // The current selection and the maxCount cap are passed to the picker.
        IntentNavigator.getInstance().openImagePicker(this, selectedPaths, maxCount, false)
    }

    private fun submit() {
        if (checkInput()) {
            showProgressDialog(getString(R.string.apply_teacher_submit_ing))
            uploadPaths.clear()
            uploadPaths.addAll(selectedPaths)
            // checkInput has already rejected a null or empty licensePicPath, so the non-null
            // assertion holds here. The license path goes last, and uploadImages relies on that
            // order.
            uploadPaths.add(licensePicPath!!)
            compressImages()
        }
    }

    private fun compressImages() {
        showProgressDialog(getString(R.string.processing))
        // Both outcomes of compressPics go through pathCallback, which goes on to uploadImages.
        bitmapUtils?.compressPics(uploadPaths, pathCallback)
    }

    private fun uploadImages() {
        LogUtil.info(TAG, "----->uploadImage")
        showProgressDialog(getString(R.string.uploading))

        // The upload gets a separate copy of uploadPaths, so later changes to uploadPaths do not
        // affect the list being uploaded.
        val uploadList = ArrayList<String>()
        if (uploadPaths.size > 0) {
            uploadList.addAll(uploadPaths)
        }

        val params = UploadMountImgParams(requestTag)
        params.userId = App.getInstance().dataManager.userId
        LogUtil.info(TAG, "---->file paths: $uploadList")
        uploadUtils?.uploadImages(params, uploadList, object : UploadUtils.UploadCallback {
            // This splits the result on the assumption that urlList keeps the order of
            // uploadPaths. Example: with three store photos and a license, urlList has four URLs;
            // index 3 becomes licenseUrl and the first three stay in storePicPaths.
            override fun onSuccess(urlList: ArrayList<String>) {
                LogUtil.info(TAG, "----->OnUploadComplete: $urlList")
                storePicPaths.clear()
                storePicPaths.addAll(urlList)
                // The license image was appended last, the rest are store pictures
                val lastIndex = urlList.size - 1
                licenseUrl = urlList[lastIndex]
                storePicPaths.removeAt(lastIndex)
                LogUtil.info(TAG, "----->mLicenseUrl: $licenseUrl")
                requestApplyMountInfo()
            }

            // Hides the progress dialog and shows the error for the result code; nothing is
            // retried.
            override fun onFailure(resultCode: Int) {
                LogUtil.info(TAG, "----->OnUploadError: $resultCode")
                hideProgressDialog()
                ErrorMessages.showError(mContext, resultCode)
            }
        })
    }

    private fun requestApplyMountInfo() {
        LogUtil.info(TAG, "----->requestApplyMountInfo")
        showProgressDialog(getString(R.string.submitting))

        // Province, city and district come from the region result; because checkInput requires
        // shippingAddress, they are set when this runs.
        val params = ApplyMountInfoParams(requestTag)
        params.name = commercialName
        params.province = shippingAddress?.province
        params.city = shippingAddress?.city
        params.region = shippingAddress?.district
        params.detailAddress = detailAddress
        params.phone = phone
        params.licenseCode = licenseCode
        params.openDay = openDay
        params.startTime = startTime
        params.endTime = endTime
        // The server receives the license as a one-element list, next to the store photo URLs.
        params.licenseList = arrayListOf(licenseUrl)
        params.storePicList = storePicPaths

        val request = CommonRequest<CommonResult>(mContext)
        request.requestGet(params, CommonResult::class.java, object : ResponseCallback<CommonResult> {
            override fun onSuccess(result: CommonResult?) {
                hideProgressDialog()
                // A null result is reported with error code 997, a result with status 1 counts as
                // success, and any other status shows the server's errorCode.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997)
                } else {
                    if (result.status == 1) {
                        LogUtil.info(TAG, "----->requestApplyMountInfo success")
                        ToastUtils.showToastRes(mContext, R.string.submit_success)
                        // On success the user's mount page opens and this screen closes, so it
                        // cannot be submitted twice from here.
                        IntentNavigator.getInstance().openMyMount(mContext)
                        exitPage()
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode)
                    }
                }
            }

            override fun onError(resultCode: Int) {
                LogUtil.info(TAG, "----->requestApplyMountInfo onError: $resultCode")
                hideProgressDialog()
                ErrorMessages.showError(mContext, resultCode)
            }
        })
    }

    /**
     * Checks fields in the order they appear on screen and stops at the first failure, showing
     * that field's hint as a toast. Text fields are trimmed first, so whitespace-only input counts
     * as empty, and the trimmed values are kept for the request.
     */
    private fun checkInput(): Boolean {
        // Hides the keyboard, using the phone field's view, so the toast is not hidden behind it.
        AppUtils.hideKeyboard(mContext, mPhoneEt)
        commercialName = mNameEt.text.toString().trim()
        if (TextUtils.isEmpty(commercialName)) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_commercial_name_hint)
            return false
        }

        if (shippingAddress == null) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_commercial_select_address_hint)
            return false
        }

        detailAddress = mDetailAddressEt.text.toString().trim()
        if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showToastRes(mContext, R.string
                    .upload_mount_commercial_detail_address_hint)
            return false
        }

        phone = mPhoneEt.text.toString().trim()
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_commercial_phone_hint)
            return false
        }

        licenseCode = mLicenseEt.text.toString().trim()
        if (TextUtils.isEmpty(licenseCode)) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_license_number_hint)
            return false
        }

        // openDay is set only by the open-time selector result, so this fails until the user has
        // picked opening days.
        if (TextUtils.isEmpty(openDay)) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_open_time_hint)
            return false
        }

        if (TextUtils.isEmpty(licensePicPath)) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_license_message_hint)
            return false
        }

        // At least one store photo is required in addition to the license photo.
        if (selectedPaths.size < 1) {
            ToastUtils.showToastRes(mContext, R.string.upload_mount_store_message_hint)
            return false
        }

        return true
    }

    /**
     * Null and empty paths both hide the preview. INVISIBLE rather than GONE keeps the square cell
     * sized in initView in place.
     */
    private fun updateLicensePreview() {
        if (TextUtils.isEmpty(licensePicPath)) {
            mLicensePicInnerContainer.visibility = View.INVISIBLE
        } else {
            mLicensePicInnerContainer.visibility = View.VISIBLE
            ImageLoader2.getInstance().loadImage(mContext, licensePicPath, mLicenseIv)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.upload_mount_address_container ->
                IntentNavigator.getInstance().openRegionSelect(this, 10001)
            R.id.upload_mount_open_time_container ->
                startActivityForResult(Intent(mContext, SelectOpenTimeActivity::class.java),
                        10013)
            // The cell opens the existing license image for viewing when one is set; otherwise it
            // starts a new license pick.
            R.id.pic_container -> if (!TextUtils.isEmpty(licensePicPath)) {
                IntentNavigator.getInstance().viewImage(mContext, licensePicPath, null, true)
            } else {
                isLicensePick = true
                pickLicenseImage()
            }
            R.id.delete_selected_btn -> {
                // Clearing to an empty string works because every check on this path uses
                // TextUtils.isEmpty.
                licensePicPath = ""
                updateLicensePreview()
            }
            R.id.upload_mount_license_demo_tv ->
                IntentNavigator.getInstance().viewImage(mContext,
                        "http://images.example/app_img_product/mount_license_demo.png", null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so every earlier selection is kept.
        if (resultCode == RESULT_OK) {
            var dataList: java.util.ArrayList<String>?
            if (requestCode == 30004) {
                LogUtil.info(TAG, "----->REQUEST_CODE_PICK_SPECIAL return")
                dataList = data?.getStringArrayListExtra("select_result")
                if (dataList != null && dataList.size > 0) {
                    licensePicPath = dataList[0]
                    LogUtil.info(TAG, "----->mLicensePicPath: $licensePicPath")
                }
                updateLicensePreview()
            } else if (requestCode == 30002) {
                LogUtil.info(TAG, "----->REQUEST_CODE_PICK return")
                dataList = data?.getStringArrayListExtra("select_result")
                if (dataList != null && dataList.size > 0) {
                    LogUtil.info(TAG, "----->dataList: $dataList")
                    selectedPaths.clear()
                    selectedPaths.addAll(dataList)
                    selectedImageAdapter?.notifyDataSetChanged()
                }
            } else if (requestCode == 30005) {
                dataList = data?.getStringArrayListExtra("select_result")
                selectedPaths.clear()
                if (dataList != null && dataList.size > 0) {
                    LogUtil.info(TAG, "----->dataList: $dataList")
                    selectedPaths.addAll(dataList)
                }
                selectedImageAdapter?.notifyDataSetChanged()
            } else if (requestCode == 10013) {
                // The label shows the formatted days followed by the time range, as "days
                // start-end".
                openDay = data?.getStringExtra("open_day")
                startTime = data?.getStringExtra("start_time")
                endTime = data?.getStringExtra("end_time")
                mOpenTimeTv.text = "${AppUtils.formatNumberList(openDay)} $startTime-$endTime"
            } else if (requestCode == 10001) {
                val output = data?.getStringExtra("selected_region")
                if (output != null) {
                    // The region string is split on commas, and its first three parts become
                    // province, city and district. For example "A,B,C" gives province A, city B
                    // and district C.
                    val region = output.split(",")
                    // An existing address object is reused, so choosing again overwrites the old
                    // region.
                    if (shippingAddress == null) {
                        shippingAddress = ShippingAddress()
                    }
                    shippingAddress?.province = region[0]
                    shippingAddress?.city = region[1]
                    shippingAddress?.district = region[2]
                    mAddressTv.text = "${shippingAddress?.province} ${shippingAddress?.city} ${shippingAddress?.district}"
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        if (requestCode == 20001) {
            // The pick is retried only when exactly one permission came back granted; otherwise a
            // dialog explains that storage reading is needed.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isLicensePick) {
                    pickLicenseImage()
                } else {
                    pickStoreImages()
                }
            } else {
                AppUtils.showPermissionDialog(this, getString(R
                        .string.permission_read_external_storage))
            }
        }
    }

    /**
     * The new screen gets no enter animation and this one slides out through push_bottom_out.
     */
    private fun exitPage() {
        finish()
        overridePendingTransition(0, R.anim.push_bottom_out)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        val publishItem = menu.findItem(R.id.menu_release)
        val title = getString(R.string.menu_release)
        // The whole menu title is drawn bold in the base red color.
        publishItem.title = SpanUtils.createBoldColorText(title, resources.getColor(R.color.base_red), 0,
                title.length)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow goes through onBackPressed, so it asks for the same
            // confirmation as the system back key.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.menu_release -> {
                submit()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back never leaves at once: it shows a confirm dialog, and only its confirm callback calls
     * exitPage, so unsent input is not lost by accident.
     */
    override fun onBackPressed() {
        val warnParams = DialogParams.Builder(getString(R.string.upload_works_exit_confirm))
        warnParams.setConfirmCallback(object : ConfirmCallback {
            override fun onConfirm(): Boolean {
                exitPage()
                return true
            }
        })
        showInfoDialog(warnParams.build())
    }
}
