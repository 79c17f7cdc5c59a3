/*
 * Lets the user add an optional comment and republish a post described by the TransmitInfo extra.
 * onCreate reads that extra, then shows the works or the generic preview for it. The menu's
 * release item sends the trimmed text with the target id and type. A reply with status 1 shows a
 * toast and closes the screen with a slide-down animation; any other outcome shows an error and
 * keeps the screen open. Both back and the toolbar home button ask for confirmation before
 * leaving.
 */
package com.midato.wenhuahutong.ui.explore

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.custom.post.TransmitOtherPostView
import com.midato.wenhuahutong.custom.post.TransmitWorksPostView
import com.midato.wenhuahutong.model.TransmitInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PublishTransmitParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonIdsResult
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.SpanUtils
import com.midato.wenhuahutong.utils.ToastUtils

class PublishTransmitActivity : BaseActivity() {

    private lateinit var mDescriptionEt: EditText

    private lateinit var mTransmitInfo: TransmitInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_transmit)

        // The caller must put a TransmitInfo under KEY_TRANSMIT_INFO, because onCreate and
        // publishTransmit use it with no null handling.
        mTransmitInfo = intent.getParcelableExtra(KEY_TRANSMIT_INFO)

        // Adjust-pan keeps the text field visible by panning the window when the soft keyboard
        // opens.
        mImmersionBar.fitsSystemWindows(false).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init()


        initToolbar(R.id.toolbar)
        val toolbarTitle = findViewById<TextView>(R.id.tool_bar_title)
        toolbarTitle.setText(R.string.transmit)

        mDescriptionEt = findViewById(R.id.publish_transmit_content_et)

        // Target type 1 is a works post; everything else uses the generic preview
        if (mTransmitInfo.targetType == 1){
            val transmitWorksPostView: TransmitWorksPostView = findViewById(R.id.publish_transmit_works_container)
            transmitWorksPostView.visibility = View.VISIBLE
            transmitWorksPostView.setTransmitInfo(mTransmitInfo)
        } else{
            val transmitOtherPostView: TransmitOtherPostView = findViewById(R.id.publish_transmit_other_container)
            transmitOtherPostView.visibility = View.VISIBLE
            transmitOtherPostView.setTransmitInfo(mTransmitInfo)
        }
    }

    private fun onSubmitClick() {
        publishTransmit()
    }

    private fun publishTransmit() {
        // The progress dialog is hidden in both onSuccess and onError, so every reply clears it.
        showProgressDialog(getString(R.string.submitting))
        val params = PublishTransmitParams(requestTag)
        // Leading and trailing whitespace is trimmed before the comment is sent.
        params.content = mDescriptionEt.text.toString().trim()
        params.targetId = mTransmitInfo.targetId
        params.targetType = mTransmitInfo.targetType

        val request = CommonRequest<CommonIdsResult>(mContext)
        request.requestWithCallback(params,
                CommonIdsResult::class.java, object :
                ResponseCallback<CommonIdsResult> {
            override fun onSuccess(result: CommonIdsResult?) {
                hideProgressDialog()
                // A null parsed result is reported through the same error path, with the fixed
                // code 997.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997)
                } else {
                    // Only status 1 counts as success; any other status shows the error code
                    // returned by the server.
                    if (result.status == 1) {
                        ToastUtils.showToastRes(mContext, R.string.release_success)
                        finishWithAnimation()
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode)
                    }
                }
            }

            override fun onError(code: Int) {
                LogUtil.info(TAG, "----->requestPublicPost onError: $code")
                hideProgressDialog()
                ErrorMessages.showError(mContext, code)
            }
        }
        )
    }

    /**
     * The exit transition must be set right after finish(): 0 gives the screen below no enter
     * animation, and this one slides out downward.
     */
    private fun finishWithAnimation() {
        finish()
        overridePendingTransition(0, R.anim.push_bottom_out)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_release, menu)
        val releaseItem = menu?.findItem(R.id.menu_release)
        val release = getString(R.string.menu_release)
        // The span covers index 0 to the full length, so the whole release title is bold and red.
        releaseItem?.title = SpanUtils.createBoldColorText(release, resources.getColor(R.color.base_red), 0, release.length)
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val flag = when (item?.itemId) {
            // Home goes through onBackPressed, so it shows the same exit confirmation as the back
            // key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.menu_release -> {
                onSubmitClick()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
        return flag
    }

    override fun onBackPressed() {
        // Ask before leaving so the typed text is not lost by accident
        val builder = DialogParams.Builder(getString(R.string.upload_works_exit_confirm))
        builder.setConfirmCallback(object : ConfirmCallback {
            override fun onConfirm(): Boolean {
                finishWithAnimation()
                return true
            }
        })
        showInfoDialog(builder.build())
    }

    companion object {
        /**
         * Intent extra key under which the starting screen must pass the TransmitInfo to share.
         */
        const val KEY_TRANSMIT_INFO = "transmit_info"
    }
}
