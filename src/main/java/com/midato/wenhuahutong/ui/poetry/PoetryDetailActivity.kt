/*
 * Shows one poem looked up by the "poetry_id" intent extra, and closes at once when the extra is
 * missing or 0. onCreate wires the click targets, then requestDetail fetches the poem; only a
 * status of 1 stores poetryInfo, worksInfo and postNum, and bindPoetry then fills the views. A
 * failure shows the error or empty view instead. Until that response lands, the null-guarded click
 * branches do nothing. bindPoetry also starts a one-second timer for the query-word tip, which
 * onDestroy disposes.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivityPoetryDetailBinding
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.model.WorksInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PoetryDetailParams
import com.midato.wenhuahutong.network.gsonbean.result.PoetryDetailResult
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TipManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 诗词详情页
 */
class PoetryDetailActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPoetryDetailBinding

    /**
     * 0 doubles as the "no id supplied" marker checked in onCreate.
     */
    private var poetryId: Int = 0
    private var poetryInfo: PoetryInfo? = null
    private var worksInfo: WorksInfo? = null
    /**
     * Count of linked posts; it sets the label and the visibility of postNumContainer in
     * bindPoetry.
     */
    private var postNum: Int = 0
    /**
     * Held so onDestroy can cancel a tip timer that has not fired yet.
     */
    private var tipDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoetryDetailBinding.inflate(layoutInflater)
        createContentView(binding.root)

        poetryId = intent.getIntExtra(POETRY_ID, 0)
        // The early return skips initViews and requestDetail, so no request goes out without an
        // id.
        if (poetryId == 0) {
            finish()
            return
        }
        initViews()
        requestDetail()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        binding.toolbar.toolbarLayout.setBackgroundResource(0)
        binding.bg.setOnClickListener(this)
        binding.errorCorrection.setOnClickListener(this)
        binding.write.setOnClickListener(this)
        binding.picture.setOnClickListener(this)
        binding.queryWord.setOnClickListener(this)
        binding.shareBtn.setOnClickListener(this)
        binding.postNumContainer.setOnClickListener(this)
        binding.author.setOnClickListener(this)
    }

    override fun initImmersionBar() {
        // Guarded because mImmersionBar may be null when the base class calls this hook.
        if (mImmersionBar != null) {
            mImmersionBar
                .titleBar(binding.toolbar.toolbarLayout, false)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(false)
                .transparentStatusBar()
                .init()

        }
    }

    override fun toolBarIsLightStyle(): Boolean = false

    /**
     * Runs only from the success branch of requestDetail, after the three fields have been set.
     * Paragraphs are joined with newlines, so ["a", "b"] shows as "a\nb".
     */
    private fun bindPoetry() {
        binding.title.text = poetryInfo?.title
        binding.author.text = poetryInfo?.authorName
        binding.content.text = poetryInfo?.content?.getParagraphs()?.joinToString(separator = "\n")

        ImageLoader2.getInstance().loadImage(mContext, AppUtils.removeThumbSuffix(worksInfo?.cover), binding.bg)

        binding.worksName.text = "@${worksInfo?.authorName}\n《${worksInfo?.title}》"

        // For example, postNum 3 shows "3 条想法"; 0 or any negative count hides the container.
        if (postNum > 0) {
            binding.postNumContainer.visibility = View.VISIBLE
            binding.postNum.text = "$postNum 条想法"
        } else {
            binding.postNumContainer.visibility = View.GONE
        }

        // 延迟一秒后显示查字提示
        tipDisposable = Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            // Skips the tip if the activity is already closing when the timer fires.
            if (!isFinishing) {
                TipManager.showQueryWordTip(mContext, binding.queryWord)
            }
        }

    }

    private fun requestDetail() {
        val params = PoetryDetailParams(requestTag)
        params.poetryId = poetryId
        CommonRequest<PoetryDetailResult>(mContext).requestWithCallback(params, PoetryDetailResult::class.java
            , object : ResponseCallback<PoetryDetailResult> {
                override fun onSuccess(result: PoetryDetailResult?) {
                    // A null result also lands in the else branch, and the error is then looked up
                    // with a null errorCode.
                    if (result?.status == 1) {
                        poetryInfo = result.poetryInfo
                        worksInfo = result.worksInfo
                        // Copies the works cover onto the poem, so the PoetryInfo later passed to
                        // the navigator calls in onClick carries that cover.
                        poetryInfo?.cover = worksInfo?.cover
                        postNum = result.postNum
                        bindPoetry()
                        // Hides the loading pager only after the views are bound, so the bound
                        // content is what appears.
                        hideLoadingPager()
                    } else {
                        ErrorMessages.showError(mContext, result?.errorCode)
                        showEmptyView()
                    }
                }

                override fun onError(code: Int) {
                    LogUtil.error(TAG, "----->onError: $code")
                    ErrorMessages.showError(mContext, code)
                    showErrorView()
                }
            })
    }

    /**
     * Disposes the timer before super.onDestroy so the pending tip can no longer fire.
     */
    override fun onDestroy() {
        tipDisposable?.dispose()
        tipDisposable = null
        super.onDestroy()
    }

    companion object {
        private const val POETRY_ID = "poetry_id"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.bg -> {
                // Opens the works detail only after worksInfo has loaded; before that the tap is
                // ignored.
                worksInfo?.let {
                    IntentNavigator.getInstance().openWorksDetail(mContext, it.worksId)
                }
            }
            R.id.error_correction -> {
                poetryInfo?.run {
                    IntentNavigator.getInstance().openErrorCorrection(mContext, this)
                }
            }
            R.id.write -> {
                poetryInfo?.run {
                    // The write and picture branches differ only in the final argument: 1 here and
                    // 2 below.
                    IntentNavigator.getInstance().openPublishPostWithPoetry(this@PoetryDetailActivity, this, 1)
                }
            }
            R.id.picture -> {
                poetryInfo?.run {
                    IntentNavigator.getInstance().openPublishPostWithPoetry(this@PoetryDetailActivity, this, 2)
                }
            }
            R.id.query_word -> {
                // Needs non-null paragraphs; the title is passed as it stands, even if null.
                poetryInfo?.content?.getParagraphs()?.let { paragraphs ->
                    IntentNavigator.getInstance().openPoetryQueryWord(mContext, poetryInfo?.title, paragraphs)
                }
            }
            R.id.share_btn -> {
                // Unlike the other branches, this one passes poetryInfo without a null guard.
                IntentNavigator.getInstance().openPoetryShare(mContext, poetryInfo)
            }
            R.id.post_num_container -> {
                poetryInfo?.run {
                    // The qualifier picks the activity's poetryId over anything reachable through
                    // the PoetryInfo receiver of run.
                    IntentNavigator.getInstance().openPostOfPoetry(mContext, this@PoetryDetailActivity.poetryId, this.title)
                }
            }
            R.id.author -> {
                poetryInfo?.run {
                    IntentNavigator.getInstance().openPoetryAuthor(mContext, 0, this.authorName, this.dynasty)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search_white, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            // Does not return true, so after opening search the result comes from the superclass.
            R.id.menu_search -> {
                IntentNavigator.getInstance().openPoetrySearch(mContext)
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
