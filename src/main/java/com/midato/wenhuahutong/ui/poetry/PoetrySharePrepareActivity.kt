/*
 * Lets the user choose which lines of a poem to share and set a background image, then hands both
 * to PoetryShareCreateActivity. onCreate reads the PoetryInfo extra, and initViews builds one
 * tappable row per paragraph and starts downloading the poem's cover into a local file whose path
 * becomes picPath. Tapping the cover opens a bottom dialog: one option opens the works grid, the
 * other the image picker, whose pick is then cropped with UCrop. Each of these results ends up in
 * picPath and the cover view. The create button builds a new PoetryInfo from picPath and the lines
 * not in selectedIndices.
 */
package com.midato.wenhuahutong.ui.poetry

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.RadioButton
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.custom.BottomDialog
import com.midato.wenhuahutong.databinding.ActivityPoetrySharePrepareBinding
import com.midato.wenhuahutong.databinding.ItemPoetryShareMultiChoiceBinding
import com.midato.wenhuahutong.model.PoetryContentInfo
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TipManager
import com.midato.wenhuahutong.utils.ToastUtils
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File
import java.util.concurrent.TimeUnit

class PoetrySharePrepareActivity : BaseActivity(), View.OnClickListener,
    BottomDialog.OptionsClickListener {

    companion object

    private lateinit var binding: ActivityPoetrySharePrepareBinding

    private var poetryInfo: PoetryInfo? = null
    /**
     * Local path of the current background image: the cover download, the picker result and the
     * crop output all set it, and it is used both as the crop source and as the next screen's
     * cover.
     */
    private var picPath: String? = null
    // 取消选择的诗句下标
    private var selectedIndices = HashSet<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoetrySharePrepareBinding.inflate(layoutInflater)
        createContentView(binding.root)
        // Without the poem there is nothing to show, so the screen closes before any view setup
        // reads poetryInfo.
        poetryInfo = intent.getParcelableExtra("poetry_info")
        if (poetryInfo == null) {
            finish()
            return
        }
        initViews()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        binding.toolbar.run {
            toolBarTitle.text = poetryInfo?.title
        }

        binding.cropBtn.root.setOnClickListener { startCrop() }
        binding.run {
            coverIv.setOnClickListener(this@PoetrySharePrepareActivity)
            createBtn.run {
                isSelected = true
                setOnClickListener(this@PoetrySharePrepareActivity)
            }
        }

        // The thumbnail suffix is stripped before download, in the same way as for a chosen work's
        // cover in onActivityResult.
        val cover = AppUtils.removeThumbSuffix(poetryInfo!!.cover)
        loadCoverImage(cover)

        poetryInfo?.content?.getParagraphs()?.let { paragraphs ->
            var index = 0
            for (text in paragraphs) {
                val binding = ItemPoetryShareMultiChoiceBinding.inflate(
                    layoutInflater,
                    binding.contentContainer,
                    true
                )
                binding.contentText.text = text
                // Copies the counter for this row's lambda; capturing the mutable index itself
                // would make every row toggle the final count.
                val position = index
                binding.root.setOnClickListener {
                    if (selectedIndices.contains(position)) {
                        selectedIndices.remove(position)
                    } else {
                        selectedIndices.add(position)
                    }
                    updateSelectionViews()
                }
                index += 1
            }
        }
        // The set starts empty, so this first pass marks every row as chosen.
        updateSelectionViews()
    }

    private fun startCrop() {
        IntentNavigator.getInstance().startUCrop(
            this,
            picPath,
            2,
            1,
        )
    }

    /**
     * Built on the first cover tap; the order of the string array gives the 0 and 1 indices
     * handled in onOptionsClick.
     */
    private val bottomDialog: BottomDialog by lazy {
        val options = resources.getStringArray(R.array.poetry_share_select_image_bottom_options)
        BottomDialog(mContext, options, this)
    }

    private fun openImagePicker() =
        IntentNavigator.getInstance().openImagePicker(this, false)

    private fun showCover(picPath: String) =
        ImageLoader2.getInstance().loadImage(mContext, picPath, binding.coverIv)

    private fun loadCoverImage(cover: String?) {
        // downloadOnly fetches the image into a File rather than a bitmap, so cropping later has a
        // local path; skipMemoryCache(true) keeps it out of Glide's memory cache.
        Glide.with(this).downloadOnly().load(cover).listener(object : RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?,
                target: Target<File>, isFirstResource: Boolean
            ): Boolean {
                ToastUtils.showToastRes(
                    mContext,
                    R.string.download_pic_failed
                )
                // Returning false lets Glide continue its default failure handling; picPath keeps
                // its previous value.
                return false
            }

            override fun onResourceReady(
                resource: File, model: Any,
                target: Target<File>, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                LogUtil.info(TAG, "----->file path:" + resource.absolutePath)
                // picPath and the image view are updated together on the UI thread.
                runOnUiThread {
                    picPath = resource.absolutePath
                    binding.coverIv.setImageURI(Uri.fromFile(resource))
                }

                // After 500 ms on the main thread a tip is shown against the cover, unless the
                // activity is finishing by then.
                Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
                    if (!isFinishing) {
                        TipManager.showPicSelectTip(
                            mContext,
                            binding.coverIv,
                        )
                    }
                }
                return false
            }
        }).skipMemoryCache(true).submit()
    }

    private fun updateSelectionViews() {
        // Treats the child index as the paragraph index, which relies on rows being appended in
        // paragraph order. Rows in the set get a white background and an unchecked button; all
        // others get gray and checked.
        for (index in 0 until binding.contentContainer.childCount) {
            val child = binding.contentContainer.getChildAt(index)
            val itemRadioBtn = child.findViewById<RadioButton>(R.id.select_rb)
            if (selectedIndices.contains(index)) {
                child.setBackgroundColor(Color.WHITE)
                itemRadioBtn.isChecked = false
            } else {
                child.setBackgroundColor(resources.getColor(R.color.base_gray_bg_color))
                itemRadioBtn.isChecked = true
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cover_iv -> {
                bottomDialog.showDialog()
            }

            R.id.create_btn -> {
                val list = ArrayList<String>()

                // Collects lines in paragraph order, skipping excluded indices; if content is null
                // or every line is excluded, the list stays empty.
                poetryInfo?.content?.getParagraphs()?.let { paragraphs ->
                    for (i in paragraphs.indices) {
                        if (selectedIndices.contains(i)) continue
                        list.add(paragraphs[i])
                    }
                }

                // Nothing starts until at least one line is left chosen.
                if (list.isEmpty()) {
                    ToastUtils.showToast(mContext, "请选择要分享的诗句")
                    return
                }

                // Only title, author, cover and the chosen lines are set; every other field of the
                // new PoetryInfo keeps its default.
                val info = PoetryInfo()
                info.run {
                    title = poetryInfo?.title
                    authorName = poetryInfo?.authorName

                    //用于展示背景图片
                    cover = picPath
                    //分享到创建的诗句
                    content = PoetryContentInfo().run {
                        setParagraphs(list)
                        this
                    }
                }

                val intent = Intent(mContext, PoetryShareCreateActivity::class.java)
                // The cast picks the putExtra overload that takes a Parcelable.
                intent.putExtra("poetry_info", info as Parcelable)
                startActivity(intent)
            }
        }
    }

    /**
     * Option 0 opens the works grid. Option 1 opens the picker directly if READ_EXTERNAL_STORAGE
     * is held; otherwise it requests the permission with code 20001, and
     * onRequestPermissionsResult opens the picker if it is granted.
     */
    override fun onOptionsClick(option: Int) {
        if (option == 0) {
            IntentNavigator.getInstance().openMyWorksGrid(this)
        } else if (option == 1) {
            if (!AppUtils.checkPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                AppUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", 20001)
            } else {
                openImagePicker()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(TAG, "----->onActivityResult: $resultCode  $requestCode  $data")
        if (resultCode == Activity.RESULT_OK) {
            // Code 30002 returns a "select_result" path list. Only the first path is used, and it
            // goes straight to the cropper, so the cover changes only when the crop returns.
            if (requestCode == 30002) {
                LogUtil.info(TAG, "----->REQUEST_CODE_PICK return")
                val imgPaths = data!!.getStringArrayListExtra("select_result")
                if (imgPaths != null && imgPaths.size > 0) {
                    picPath = imgPaths[0]
                    LogUtil.info(TAG, "----->mPicPath: $picPath")
                    startCrop()
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The cropped file's path replaces the picked one and is shown as the cover.
                val resultUri = UCrop.getOutput(data!!)
                picPath = resultUri!!.path
                LogUtil.info(TAG, "----->mCropPicPath: $picPath")
                showCover(picPath ?: "")
            } else if (requestCode == 10014) {
                val worksInfo = data!!.getParcelableExtra<WorksInfo>("works_info")
                val cover = AppUtils.removeThumbSuffix(worksInfo?.cover)
                loadCoverImage(cover)
            }
        } else if (UCrop.RESULT_ERROR == resultCode) {
            ToastUtils.showToastRes(mContext, R.string.ucrop_error)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        when (requestCode) {
            20001 -> {
                // Opens the picker only if exactly one result came back and it was granted;
                // otherwise a dialog explains the storage permission.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow closes the screen.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
