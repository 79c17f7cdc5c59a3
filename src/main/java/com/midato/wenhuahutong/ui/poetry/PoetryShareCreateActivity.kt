/*
 * Shows a share card for one poem passed in the launching intent and lets the user save or share
 * it as an image. onCreate reads the poem and stops early when it is absent; setupViews then fills
 * the text and loads the cover with Glide. Once the cover bitmap is ready, a colour is taken from
 * it and bitmapCallback tints the card background. Both saving and sharing render the current card
 * container to a bitmap and pass it to ShareHelper with a numeric code.
 */
package com.midato.wenhuahutong.ui.poetry

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivityPoetryShareCreateBinding
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.ui.share.ShareDialog
import com.midato.wenhuahutong.ui.share.ShareHelper
import com.midato.wenhuahutong.utils.BitmapUtils

class PoetryShareCreateActivity : BaseActivity(), View.OnClickListener, ShareDialog.ShareActionListener {

    companion object

    private lateinit var binding: ActivityPoetryShareCreateBinding

    private var poetryInfo: PoetryInfo? = null

    /**
     * Lazy, so the helper and dialog are built only on first click.
     */
    private val shareHelper: ShareHelper by lazy {
        ShareHelper(this)
    }

    private val shareDialog: ShareDialog by lazy {
        ShareDialog(mContext, this, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoetryShareCreateBinding.inflate(layoutInflater)
        createContentView(binding.root)

        // With no poem extra the activity closes before setupViews, so the views are never filled.
        poetryInfo = intent.getParcelableExtra("poetry_info")
        if (poetryInfo == null) {
            finish()
            return
        }
        setupViews()
    }

    private fun setupViews() {
        initToolbar(R.id.toolbar)
        binding.toolbar.toolBarTitle.text = "诗词分享"
        binding.coverIv.setOnClickListener(this)
        binding.saveBtn.isSelected = true
        binding.saveBtn.setOnClickListener(this)
        binding.shareBtn.isSelected = true
        binding.shareBtn.setOnClickListener(this)
        Glide.with(mContext)
            .asBitmap()
            .load(poetryInfo?.cover)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    hideLoadingPager()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Colour extraction runs after the bitmap is ready and reports through
                    // bitmapCallback.
                    BitmapUtils(mContext)
                        .getMainColor(resource, androidx.palette.graphics.Target.LIGHT_MUTED, bitmapCallback)
                    return false
                }
            })
            .skipMemoryCache(true)
            .into(binding.coverIv)

        // A title X and author Y give "——《X》Y".
        binding.author.text = "——《${poetryInfo?.title}》${poetryInfo?.authorName}"
        // Each paragraph becomes its own line.
        binding.content.text = poetryInfo?.content?.getParagraphs()?.joinToString("\n")
    }

    /**
     * The callback may arrive after the user has left, hence the isFinishing guard.
     */
    private val bitmapCallback = object : BitmapUtils.ColorCallback {
        override fun onSuccess(mainColor: String) {
            if (isFinishing) return
            // mainColor must be hex digits without '#'; Color.parseColor throws on malformed
            // input.
            binding.shareContainer.setBackgroundColor(Color.parseColor("#$mainColor"))
        }

        // On failure the card keeps its layout background.
        override fun onFailure() {
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.save_btn -> {
                // The bitmap is captured at click time, so it includes the tint only if extraction
                // has already finished.
                shareHelper.savePoetryImage(
                    BitmapUtils.copyViewToBitmap(binding.shareContainer),
                    32
                )
            }
            R.id.share_btn -> {
                shareDialog.show()
            }
        }
    }

    /**
     * Dialog options are ignored here.
     */
    override fun onOptionClick(option: Int) {
    }

    /**
     * Sharing reuses the save path, passing the chosen platform code instead of 32.
     */
    override fun onShareClick(platform: Int) {
        shareHelper.savePoetryImage(
            BitmapUtils.copyViewToBitmap(binding.shareContainer),
            platform
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
