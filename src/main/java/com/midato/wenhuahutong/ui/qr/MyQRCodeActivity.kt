/*
 * Shows the signed-in user's profile card with a QR code built from their artId, and lets them
 * copy their ID lines or share the card. onCreate reads every value from App's dataManager and
 * closes the screen at once when artId is 0. Only when an ID is present does it fill the views and
 * render the QR code. The overflow menu opens the lazily built ShareDialog, which calls back into
 * onShareClick. onShareClick snapshots the card container into a bitmap and hands it to
 * ShareHelper, so the shared image matches what is on screen.
 */
package com.midato.wenhuahutong.ui.qr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.king.zxing.util.CodeUtils
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.BitmapUtils
import com.midato.wenhuahutong.utils.dp2px
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.ImageUtils
import de.hdodenhof.circleimageview.CircleImageView

class MyQRCodeActivity: BaseActivity(), View.OnClickListener, ShareDialog.ShareActionListener {

    /**
     * Built on first use, which is the first time menu_more is selected; this activity is passed
     * as the listener, so share choices come back to onShareClick.
     */
    private val shareDialog by lazy {
        ShareDialog(mContext, this, 0)
    }

    /**
     * Used both to build the QR content in onCreate and to send the snapshot in onShareClick.
     */
    private val shareHelper by lazy {
        ShareHelper(this)
    }

    /**
     * Assigned in onCreate only when artId is non-zero; onShareClick reads it, so sharing relies
     * on that assignment having run.
     */
    private lateinit var mQRContainer: View

    override fun initImmersionBar() {
        mImmersionBar
            .titleBar(findViewById(R.id.toolbar))
            .statusBarAlpha(0f).init()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_qr_code)

        val userManager = App.getInstance().dataManager
        val artId = userManager.artId
        // An artId of 0 counts as having no ID: the activity finishes before any view is bound,
        // and nothing else in onCreate runs.
        if(artId == 0) {
            finish()
            return
        }

        initToolbar(R.id.toolbar)
        findViewById<TextView>(R.id.tool_bar_title)
                .text = getString(R.string.my_qr_code_title)
        findViewById<View>(R.id.toolbar)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.my_qr_code_bg))
        mQRContainer = findViewById(R.id.my_qr_code_container)
        val portraitIv = findViewById<CircleImageView>(R.id.portrait)
        val typeIconIv = findViewById<ImageView>(R.id.type_icon)
        val nameTv = findViewById<TextView>(R.id.my_qr_code_name_tv)
        val artIdTv = findViewById<TextView>(R.id.my_qr_code_art_id_tv)
        val siteTv = findViewById<TextView>(R.id.my_qr_code_my_site_tv)
        val qrCodeIv = findViewById<ImageView>(R.id.my_qr_code_qr_code_iv)

        portraitIv.borderColor = Color.WHITE
        portraitIv.borderWidth = dp2px(2)
        ImageLoader2.getInstance().loadImage(mContext, userManager.portrait, portraitIv)
        ImageUtils.showUserBadge(typeIconIv, userManager.userType, userManager.userId)
        nameTv.text = userManager.nickName
        // Both lines are formatted from the same artId; whatever text they end up showing is what
        // onClick copies.
        artIdTv.text = getString(R.string.my_qr_code_art_id, artId)
        siteTv.text = getString(R.string.my_qr_code_art_place, artId)
        // The QR code encodes the URL that ShareHelper builds for this artId, not the raw ID.
        val qrCodeStr = shareHelper.getPathUrl(artId)
        qrCodeIv.setImageBitmap(createQRCode(qrCodeStr))

        artIdTv.setOnClickListener(this)
        siteTv.setOnClickListener(this)
    }

    override fun toolBarIsLightStyle(): Boolean {
        return false
    }

    private fun createQRCode(qrCodeStr: String): Bitmap =
        CodeUtils.createQRCode(qrCodeStr, 600)

    override fun onClick(v: View?) {
        // The listener is registered only on the two ID TextViews, so the cast holds, and the full
        // displayed text is copied.
        val tvStr = (v as TextView).text.toString()
        AppUtils.copyToClipboard(mContext, tvStr)
    }

    override fun onShareClick(type: Int) {
        shareHelper.shareQrCode(BitmapUtils.copyViewToBitmap(mQRContainer), type)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_more_white, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when(item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_more -> {
                shareDialog.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onOptionClick(position: Int) {

    }
}
