/*
 * Shows the details of one mount. It reads a mount id from the launch intent, asks the server for
 * that mount, and fills in the name, address, opening hours, phone and pictures when the reply
 * comes back. mountInfo stays null until a reply with status 1 arrives. The click handlers and the
 * share menu read mountInfo, so before that they do nothing or pass null. The first picture goes
 * into the cover view and the rest become tagged thumbnails in a scrolling row. The share dialog
 * and helper are created only when the menu is first used after loading.
 */
package com.midato.wenhuahutong.ui.mount

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.model.MountInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.gsonbean.params.MountDetailParams
import com.midato.wenhuahutong.network.gsonbean.result.MountDetailResult
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.MetricUtils
import com.midato.wenhuahutong.utils.ImageLoader2

class MountDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Taken from the intent extras in onCreate, which finishes the screen if the id is empty. It
     * is sent as the request's mountId.
     */
    private var mountId: String? = null
    /**
     * Stays null until a successful response, so every reader must handle null.
     */
    private var mountInfo: MountInfo? = null
    private var shareHelper: ShareHelper? = null
    private var shareDialog: ShareDialog? = null

    @BindView(R.id.mount_detail_cover_iv)
    lateinit var mStoreCoverIv: ImageView

    @BindView(R.id.mount_detail_name_tv)
    lateinit var mNameTv: TextView

    @BindView(R.id.mount_detail_location_tv)
    lateinit var mLocationTv: TextView

    @BindView(R.id.mount_detail_open_time_tv)
    lateinit var mOpenTimeTv: TextView

    @BindView(R.id.mount_detail_phone_v)
    lateinit var mPhoneV: View

    @BindView(R.id.mount_detail_phone_tv)
    lateinit var mPhoneTv: TextView

    @BindView(R.id.mount_detail_add_btn)
    lateinit var mAddBtn: Button

    @BindView(R.id.mount_detail_image_container)
    lateinit var mImageContainer: LinearLayout

    /**
     * The cover picture is left out of the pager. For example, with storePicList [a, b, c],
     * tapping c (tag 2) builds the sublist [b, c] and opens the pager at index 1, which is c.
     */
    private val imageClickListener = View.OnClickListener { v ->
        mountInfo?.apply {
            val position = v.tag as Int

            val imageUrlList = ArrayList<String>(storePicList.subList(1, storePicList.size))
            IntentNavigator.getInstance().openPhotoPager(mContext, imageUrlList, null, position - 1, false)
        }
    }

    private val shareListener = object : ShareDialog.ShareActionListener {
        override fun onShareClick(platform: Int) {
            shareHelper?.shareMount(mountInfo, platform)
        }

        override fun onOptionClick(optionType: Int) {
            // Option type 2 copies the mount's share URL to the clipboard. The other option types
            // are ignored.
            if (optionType == 2) {
                AppUtils.copyToClipboard(mContext, shareHelper?.getMountShareUrl(mountInfo))
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_mount_detail)
        ButterKnife.bind(this)
        mountId = intent.getStringExtra("mountId")
        // Both "mountId" and "mount_id" are accepted as the extra key. The second is read only
        // when the first is missing or empty.
        if (TextUtils.isEmpty(mountId)) {
            mountId = intent.getStringExtra("mount_id")
        }
        // Without an id, the screen closes before any listener is set or any request is sent.
        if (TextUtils.isEmpty(mountId)) {
            finish()
            return
        }
        initViews()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        mStoreCoverIv.setOnClickListener(this)
        mPhoneV.setOnClickListener(this)
        mAddBtn.setOnClickListener(this)
        findViewById<View>(R.id.mount_detail_location_container).setOnClickListener(this)
        // The request is sent last, so all listeners are in place before data can arrive.
        requestMountDetail()
    }


    private fun renderMountInfo() {
        mountInfo?.apply {
            mNameTv.text = name
            // The address parts are joined directly, with no separator between them.
            mLocationTv.text = """$province$city$region$detailAddress"""


            // The open days go through AppUtils.formatNumberList and are placed, with the start
            // and end times, into the format string, as the list rows also do.
            mOpenTimeTv.text = getString(R.string.mount_detail_open_time_format,
                    AppUtils.formatNumberList(openDay), startTime, endTime)

            mPhoneTv.text = getString(R.string.mount_detail_phone_format, phone)

            if (storePicList != null) {
                if (storePicList.size > 0) {
                    ImageLoader2.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(storePicList[0]), mStoreCoverIv)
                    //不是第一张的其他图片
                    if (storePicList.size > 1) {
                        // Each thumbnail is a square of mount_detail_common_image_size. Every
                        // thumbnail except the first gets a 5dp left margin, so three thumbnails
                        // get margins of 0, 5 and 5 dp.
                        val imageSize = resources.getDimensionPixelSize(R.dimen.mount_detail_common_image_size)
                        val mMargin = MetricUtils(mContext).dpToPx(5f)
                        for (i in 1 until storePicList.size) {
                            val imageView = ImageView(mContext)
                            // imageClickListener reads this tag back to choose the pager page.
                            imageView.setTag(i)
                            ImageLoader2.getInstance().loadImage(mContext, storePicList[i], imageView)
                            imageView.setOnClickListener(imageClickListener)
                            val layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
                            if (i != 1) {
                                layoutParams.leftMargin = mMargin
                            }
                            mImageContainer.addView(imageView, layoutParams)
                        }
                    } else {
                        // With exactly one picture nothing is added to the container, so its
                        // parent view is hidden.
                        val horizontalScrollView = mImageContainer.parent as View
                        horizontalScrollView.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * get mount detail info
     */
    private fun requestMountDetail() {
        val jsonParams = MountDetailParams(requestTag)
        jsonParams.mountId = mountId
        CommonRequest<MountDetailResult>(mContext)
            .requestWithCallback(jsonParams, MountDetailResult::class.java, object : ResponseCallback<MountDetailResult> {
                override fun onSuccess(response: MountDetailResult) {
                    // The loading pager is hidden for any server reply, even one with an error
                    // status. A network failure goes to onError, which shows the error view
                    // instead.
                    hideLoadingPager()
                    // Status 1 means success. Any other status shows the message for
                    // response.errorCode and leaves the fields unfilled.
                    if (response.status == 1) {
                        mountInfo = response.mountInfo
                        renderMountInfo()
                    } else {
                        ErrorMessages.showError(mContext, response.errorCode)
                    }
                }

                override fun onError(statusCode: Int) {
                    LogUtil.error(TAG, "----->onError: $statusCode")
                    ErrorMessages.showError(mContext, statusCode)
                    showErrorView()
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens only the first picture. Before loading, null is passed.
            R.id.mount_detail_cover_iv -> IntentNavigator.getInstance().viewImage(mContext, mountInfo?.storePicList?.firstOrNull(), null)
            R.id.mount_detail_location_container -> {
                mountInfo?.let {
                    var intent = Intent(mContext, MountMapActivity::class.java)
                    // MountInfo is passed under "mount_info" through a cast to Parcelable, so it
                    // must implement that interface.
                    intent.putExtra("mount_info", it as Parcelable)
                    startActivity(intent)
                }
            }
            R.id.mount_detail_phone_v -> IntentNavigator.getInstance().dialPhone(mContext, mountInfo?.phone)
            R.id.mount_detail_add_btn -> IntentNavigator.getInstance().openMyMount(mContext)
        }

    }

    //---------------------toolbar menu ---------------------
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_more, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            finish()
        } else if (itemId == R.id.menu_more) {
            if (mountInfo != null) {
                // The dialog and the helper are created together on the first share tap and then
                // reused. Taps before the detail loads do nothing, but still count as handled.
                if (shareDialog == null) {
                    shareDialog = ShareDialog(mContext, shareListener, 3)
                    shareHelper = ShareHelper(this)
                }
                shareDialog?.show()
            }
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }
    //---------------------toolbar menu end ---------------------
}
