/*
 * Shows a single mount application fetched from the server: its review state, shop details,
 * license number and picture, submit time, and a grid of store pictures. onCreate binds the views
 * and calls initViews, which wires the listeners and starts loadMountDetail. Pull-to-refresh and
 * onNewIntent start the same request again. A successful response stores the record in mMountInfo
 * and calls bindMountInfo to fill the views. The click handlers read that same field, so they rely
 * on at least one load having succeeded.
 */
package com.midato.wenhuahutong.ui.mount

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.MountInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.MountDetailParams
import com.midato.wenhuahutong.network.gsonbean.result.MountDetailResult
import com.midato.wenhuahutong.utils.MetricUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ImageLoader2

class MyMountActivity : BaseActivity(), View.OnClickListener {

    @BindView(R.id.tool_bar_title)
    lateinit var mToolbarTitleTv: TextView

    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    @BindView(R.id.my_mount_submit_time_tv)
    lateinit var mSubmitTimeTv: TextView

    @BindView(R.id.my_mount_state_icon_v)
    lateinit var mStateIconV: View

    @BindView(R.id.my_mount_state_tv)
    lateinit var mStateTv: TextView

    @BindView(R.id.my_mount_state_message_tv)
    lateinit var mStateMessageTv: TextView

    @BindView(R.id.my_mount_change_tv)
    lateinit var mNeedChangeTv: TextView

    @BindView(R.id.my_mount_commercial_name_tv)
    lateinit var mCommercialNameTv: TextView

    @BindView(R.id.my_mount_commercial_address_tv)
    lateinit var mCommercialAddressTv: TextView

    @BindView(R.id.my_mount_commercial_phone_tv)
    lateinit var mCommercialPhoneTv: TextView

    @BindView(R.id.my_mount_open_time_tv)
    lateinit var mOpenTimeTv: TextView

    @BindView(R.id.my_mount_license_number_tv)
    lateinit var mLicenseNumberTv: TextView

    @BindView(R.id.my_mount_license_cover_iv)
    lateinit var mLicenseCoverIv: ImageView

    @BindView(R.id.my_mount_store_cover_container)
    lateinit var mStoreCoverContainer: GridLayout

    @BindView(R.id.my_mount_resubmit_btn)
    lateinit var mResubmitBtn: Button

    /**
     * Assigned only in onSuccess, when status is 1 and mountInfo is non-null. As a lateinit field,
     * reading it before that first assignment throws.
     */
    private lateinit var mMountInfo: MountInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_my_mount)
        // Must follow createContentView, so the annotated views exist, and precede initViews,
        // which uses those lateinit views.
        ButterKnife.bind(this)

        initViews()
    }

    /**
     * Shows the loading view before reloading, so a reused instance does not keep showing the
     * previous record while the new request runs.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        showLoadingView()
        loadMountDetail()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        mToolbarTitleTv.text = getString(R.string.my_mount_title)

        // mLoadingPager is nullable, so this setup is skipped when it is absent. Its empty-state
        // button leads to the upload screen, matching the empty view that onSuccess shows when no
        // record comes back.
        mLoadingPager?.apply {
            setEmptyTitle(R.string.my_mount_empty_message)
            setEmptyHandleBtn(R.string.my_mount_empty_handle_btn, View.OnClickListener {
                IntentNavigator.getInstance().openUploadMount(this@MyMountActivity)
            })
        }
        // Every refresh goes through loadMountDetail, and both callbacks clear the refresh
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { loadMountDetail() })

        mLicenseCoverIv.setOnClickListener(this)
        mNeedChangeTv.setOnClickListener(this)
        mResubmitBtn.setOnClickListener(this)

        loadMountDetail()
    }

    private fun bindMountInfo() {
        // State 1 shows the passed styling and offers the change link. State 2 shows the refused
        // styling and offers the resubmit button. Any other value, including unknown ones, falls
        // to the waiting styling with both actions hidden.
        when(mMountInfo.state) {
            1 -> {
                mStateIconV.setBackgroundResource(R.drawable.storepage_mount_mine_success)
                mStateMessageTv.setText(R.string.my_mount_apply_message_pass)
                mStateTv.setTextColor(resources.getColor(R.color.base_green))
                mStateTv.setText(R.string.apply_status_passed)
                mNeedChangeTv.visibility = View.VISIBLE
                mResubmitBtn.visibility = View.GONE
            }
            2 -> {
                mStateIconV.setBackgroundResource(R.drawable.storepage_mount_mine_failed)
                mStateMessageTv.setText(R.string.my_mount_apply_message_reject)
                mStateTv.setTextColor(resources.getColor(R.color.text_color_red))
                mStateTv.setText(R.string.apply_status_refused)
                mNeedChangeTv.visibility = View.GONE
                mResubmitBtn.visibility = View.VISIBLE
            }
            else -> {
                mStateIconV.setBackgroundResource(R.drawable.storepage_mount_mine_wait)
                mStateMessageTv.setText(R.string.my_mount_apply_message_wait)
                mStateTv.setTextColor(resources.getColor(R.color.text_color_red))
                mStateTv.setText(R.string.apply_status_wait_verify)
                mNeedChangeTv.visibility = View.GONE
                mResubmitBtn.visibility = View.GONE
            }
        }

        // 商铺信息
        mCommercialNameTv.text = mMountInfo.name
        // The parts are joined with no separator, so a province "A", city "B", region "C" and
        // detail "D" display as "ABCD".
        mCommercialAddressTv.text = "${mMountInfo.province}${mMountInfo.city}${mMountInfo.region}${mMountInfo.detailAddress}"
        mCommercialPhoneTv.text = mMountInfo.phone
        // The day list is formatted by AppUtils.formatNumberList and followed by the hours, for
        // example "<days> 09:00-18:00".
        mOpenTimeTv.text = "${AppUtils.formatNumberList(mMountInfo.openDay)} ${mMountInfo.startTime}-${mMountInfo.endTime}"

        // 证件信息
        mLicenseNumberTv.text = mMountInfo.licenseCode

        // 提交时间
        mSubmitTimeTv.text = TimeUtils.format(mMountInfo.releaseTime, "yyyy/MM/dd HH:mm:ss")

        // Only the first license picture is shown. A null or empty list leaves the ImageView as it
        // was.
        if (mMountInfo.licensePicList != null && mMountInfo.licensePicList.isNotEmpty()) {
            ImageLoader2.getInstance().loadImage(mContext, mMountInfo.licensePicList.get(0), mLicenseCoverIv)
        }

        // The grid is cleared on every bind, so a refresh rebuilds it instead of appending
        // duplicate pictures.
        mStoreCoverContainer.removeAllViews()
        if (mMountInfo.storePicList != null && mMountInfo.storePicList.isNotEmpty()) {
            // Four pictures fit in each row. The margins only separate neighbouring cells: i=0
            // gets none, i=1..3 get a left margin, i=4 gets only a top margin, and i=5 gets both.
            mStoreCoverContainer.columnCount = 4
            val metricUtils = MetricUtils(mContext)
            val margin = metricUtils.dpToPx(5F)
            val size = metricUtils.dpToPx(45F)
            for (i in 0 until mMountInfo.storePicList.size) {
                val imageView = ImageView(mContext)
                // Each cell is a fixed square of 45dp converted to pixels, sized through
                // LinearLayout params wrapped in GridLayout params.
                val layoutParams = GridLayout.LayoutParams(LinearLayout.LayoutParams(size, size))
                if (i >= 4) {
                    layoutParams.topMargin = margin
                }
                if (i % 4 != 0) {
                    layoutParams.leftMargin = margin
                }
                imageView.layoutParams = layoutParams
                ImageLoader2.getInstance().loadImage(mContext, mMountInfo.storePicList.get(i), imageView)
                // The tag stores the picture's index, which storeImageClickListener reads to
                // decide which page to open.
                imageView.tag = i
                imageView.setOnClickListener(storeImageClickListener)
                mStoreCoverContainer.addView(imageView)
            }
        }
    }

    /**
     * Copies the current store picture list into an ArrayList and opens the photo pager at the
     * tapped picture's index.
     */
    private val storeImageClickListener = View.OnClickListener {
        val tag = it.tag as Int
        val picList = ArrayList(mMountInfo.storePicList)
        IntentNavigator.getInstance().openPhotoPager(mContext, picList, null, tag, false)
    }

    private fun loadMountDetail() {
        val apiRequest = MountDetailParams(requestTag)
        val commonRequest = CommonRequest<MountDetailResult>(mContext)
        commonRequest.requestWithCallback(apiRequest, MountDetailResult::class.java, object : ResponseCallback<MountDetailResult> {
            override fun onSuccess(result: MountDetailResult) {
                hideLoadingPager()
                mSwipeRefreshLayout.isRefreshing = false
                // Only status 1 counts as success. A null mountInfo then means there is no
                // application yet, so the empty view appears. Any other status shows the error
                // view and the message for result.errorCode.
                if (result.status == 1) {
                    if (result.mountInfo != null) {
                        mMountInfo = result.mountInfo
                        bindMountInfo()
                        this@MyMountActivity.hideLoadingPager()
                    } else {
                        showEmptyView()
                    }
                } else {
                    showErrorView()
                    ErrorMessages.showError(mContext, result.errorCode)
                }
            }
            // For transport-level failures, this logs and shows the error, clears the spinner, and
            // switches to the error view. mMountInfo is left as it was.
            override fun onError(errorCode: Int) {
                LogUtil.error(TAG, "----->onError: $errorCode")
                ErrorMessages.showError(mContext, errorCode)
                mSwipeRefreshLayout.isRefreshing = false
                showErrorView()
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.my_mount_license_cover_iv -> {
                // The tapped license opens the URL passed through AppUtils.removeThumbSuffix. A
                // missing or empty list makes the tap do nothing.
                if (mMountInfo.licensePicList != null && mMountInfo.licensePicList.isNotEmpty()) {
                    IntentNavigator.getInstance().viewImage(mContext, AppUtils.removeThumbSuffix(mMountInfo.licensePicList[0]), null)
                }
            }
            R.id.my_mount_change_tv -> {
                // The change link opens a private chat with a fixed, hard-coded identifier.
                IntentNavigator.getInstance().startPrivateChat(mContext, "fdc7e023a683053fde0f1c6deb0727b6")
            }
            R.id.my_mount_resubmit_btn -> {
                IntentNavigator.getInstance().openUploadMount(this)
            }
        }
    }

    /**
     * The toolbar home button closes this screen. Every other item goes to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
