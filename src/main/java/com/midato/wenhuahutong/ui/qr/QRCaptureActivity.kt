/*
 * Scans a QR code with the camera through CaptureHelper, or decodes one from an image the user
 * picks from the gallery. The helper is created in initViews from the surface and viewfinder
 * views, and every lifecycle and touch callback is forwarded to it. A gallery decode runs on a
 * worker thread. Its result comes back on the UI thread and is returned to the caller as the
 * "SCAN_RESULT" extra before the activity finishes. The gallery path first needs the storage
 * permission, and it goes through request code 20001 and then the picker result 30002. The flash
 * button toggles torch mode on the camera the helper has open.
 */
package com.midato.wenhuahutong.ui.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import com.king.zxing.CaptureHelper
import com.king.zxing.ViewfinderView
import com.king.zxing.util.CodeUtils
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.ToastUtils
import kotlin.concurrent.thread

class QRCaptureActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in initViews during onCreate; onResume, onPause, onDestroy and onTouchEvent all use
     * it, so none of them may run before onCreate.
     */
    private lateinit var mCaptureHelper: CaptureHelper
    private lateinit var mViewFinderView: ViewfinderView
    private lateinit var mSurfaceView: SurfaceView

    /**
     * Holds the last flash state this screen asked for; it is never read back from the camera.
     */
    private var flashOn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_capture)
        initViews()
    }

    override fun initImmersionBar() {
        mImmersionBar
            .titleBar(findViewById(R.id.toolbar))
            .statusBarAlpha(0f).init()

    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        findViewById<TextView>(R.id.tool_bar_title)
                .setText(R.string.qr_capture_title)
        findViewById<View>(R.id.toolbar)
                .setBackgroundColor(resources.getColor(R.color.transparent))
        mSurfaceView = findViewById<SurfaceView>(R.id.qr_capture_sv)
        mViewFinderView = findViewById<ViewfinderView>(R.id.qr_capture_vfv)
        val myQrContainer = findViewById<View>(R.id.qr_capture_my_qr_code_container)
        myQrContainer.setOnClickListener(this)
        findViewById<View>(R.id.qr_capture_flash_btn).setOnClickListener(this)
        findViewById<View>(R.id.qr_capture_gallery_btn).setOnClickListener(this)

        mCaptureHelper = CaptureHelper(this, mSurfaceView, mViewFinderView)
        mCaptureHelper.onCreate()
        // Beep and vibration are switched on and continuous scanning is switched off for this
        // helper.
        mCaptureHelper.playBeep(true).vibrate(true).continuousScan(false)
    }

    override fun toolBarIsLightStyle(): Boolean {
        return false
    }

    /**
     * The parameters are fetched from the camera the helper has open, changed, and then set back,
     * because editing the fetched object alone does not reach the camera.
     */
    private fun setFlashlight(isOn: Boolean) {
        val cm = mCaptureHelper.cameraManager
        val openCamera = cm.openCamera
        val camera = openCamera.camera
        val parameters = camera.parameters
        parameters.flashMode = if (isOn) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = parameters
    }

    private fun openImagePicker() {
        IntentNavigator.getInstance().openImagePicker(this, false)
    }

    private fun decodeImage(path: String) {
        // An empty path returns before the progress dialog appears, so there is nothing to hide.
        if(TextUtils.isEmpty(path)) {
            return
        }
        showProgressDialog(getString(R.string.qr_capture_detecting), false)
        // parseCode runs off the main thread; the dialog, toast and result handling are moved back
        // onto the UI thread.
        thread {
            val result = CodeUtils.parseCode(path)
            runOnUiThread {
                hideProgressDialog()
                LogUtil.info(TAG, "----->result:$result")
                // A null result means no code was found: a toast is shown and the activity stays
                // open, so the user can try again.
                if(result == null) {
                    ToastUtils.showToastRes(mContext, R.string.qr_capture_undetected_qr_code)
                } else {
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("SCAN_RESULT", result)
                    })
                    finish()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.qr_capture_my_qr_code_container -> {
                IntentNavigator.getInstance().openMyQrCode(mContext)
            }
            R.id.qr_capture_flash_btn -> {
                // The flag is flipped before it is applied; the first tap turns false into true
                // and sets torch mode, and the second tap turns it off.
                flashOn = !flashOn
                setFlashlight(flashOn)
            }
            R.id.qr_capture_gallery_btn -> {
                if (!AppUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
                    // Request code 20001 is the one onRequestPermissionsResult matches to open the
                    // picker once permission is granted.
                    AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, 20001)
                else
                    openImagePicker()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 30002 is handled; a null intent or an empty
        // "select_result" list is ignored, and only the first path is decoded.
        if(resultCode == Activity.RESULT_OK && requestCode == 30002) {
            LogUtil.info(TAG, "----->REQUEST_CODE_PICK return")
            val paths = data?.getStringArrayListExtra("select_result")
            if(paths?.isNotEmpty() == true) {
                val path = paths[0]
                LogUtil.info(TAG, "----->path: $path")
                decodeImage(path)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode) {
            20001 -> { // 读取外部存储的权限
                // The picker opens only when exactly one result comes back and it is granted; a
                // denial shows the permission explanation dialog.
                if(grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker()
                } else {
                    AppUtils.showPermissionDialog(this, getString(R.string.permission_read_external_storage))
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The event goes to the helper first; the return value still comes from the default
        // handling.
        mCaptureHelper.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onResume() {
        super.onResume()
        mCaptureHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        mCaptureHelper.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        mCaptureHelper.onDestroy()

    }
}
