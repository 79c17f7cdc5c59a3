/*
 * Lets the user propose corrections to a poem passed in the intent under poetry_info: the title,
 * author and each paragraph are shown in editable fields, and submitting sends only the values
 * that differ from the originals. onCreate must resolve the poem before setupViews runs, because
 * every later method reads the lateinit mPoetryInfo. A submit click goes through
 * buildCorrectionParams, which returns either a filled request or null with a toast, and then
 * through submitCorrection, which shows a confirmation dialog that closes the screen on success or
 * reports the error otherwise.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.dialog.ConfirmCallback
import com.midato.wenhuahutong.base.dialog.DialogParams
import com.midato.wenhuahutong.databinding.ActivityErrorCorrectionBinding
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PoetryErrorCorrectionParams
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.LogUtil

import org.wordpress.android.util.DisplayUtils
import org.wordpress.android.util.ToastUtils

class ErrorCorrectionActivity : BaseActivity(), View.OnClickListener {

	private lateinit var mPoetryInfo: PoetryInfo
	private lateinit var mBinding: ActivityErrorCorrectionBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		mBinding = ActivityErrorCorrectionBinding.inflate(layoutInflater)
		setContentView(mBinding.root)
		// 获取PoetryInfo对象
		val poetry: PoetryInfo? = intent.getParcelableExtra("poetry_info")
		// Without the poem there is nothing to edit, so the screen closes before mPoetryInfo is
		// ever assigned or read.
		if (poetry == null) {
			finish()
			return
		}
		mPoetryInfo = poetry
		setupViews()
	}

	private fun setupViews() {
		mImmersionBar.fitsSystemWindows(false).init()
		initToolbar(R.id.toolbar)
		mBinding.toolbar.toolBarTitle.text = "纠错"

		mBinding.submitBtn.setOnClickListener(this)

		// 填充数据
		// 标题
		mBinding.titleEt.setText(mPoetryInfo.title)

		// 作者
		mBinding.authorEt.setText(mPoetryInfo.authorName)

		// 正文每段落
		mBinding.contentContainer.removeAllViews()
		// The container is cleared first so that its children are exactly one EditText per
		// paragraph, in order; buildCorrectionParams relies on child index i matching paragraph i.
		val paragraphs = mPoetryInfo.content?.getParagraphs()
		if (paragraphs != null) {
			val contentMarginLR = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
			// Both values are 10dp converted to pixels, e.g. 20px on a screen with density 2.
			val marginBottom = DisplayUtils.dpToPx(mContext, 10)
			val padding = DisplayUtils.dpToPx(mContext, 10)
			for (para in paragraphs) {
				// 创建EditText
				val editText = EditText(mContext)
				editText.setTextAppearance(mContext, R.style.ErrorCorrectionContentStyle)
				editText.setText(para)
				editText.setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE)
				editText.setPadding(padding, padding, padding, padding)
				editText.setBackgroundResource(R.drawable.search_edit_background)

				// 设置好layoutParams
				val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT)
				layoutParams.leftMargin = contentMarginLR
				layoutParams.rightMargin = contentMarginLR
				layoutParams.bottomMargin = marginBottom
				// 添加到布局中
				mBinding.contentContainer.addView(editText, layoutParams)
			}
		}
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.submit_btn -> {
				val params = buildCorrectionParams()
				if (params != null) {
					submitCorrection(params)
				}
			}
		}
	}

	// 返回PoetryErrorCorrectionParams对象
	// 返回null则代表未做任何修改
	private fun buildCorrectionParams(): PoetryErrorCorrectionParams? {
		val params = PoetryErrorCorrectionParams(requestTag)
		params.poetryId = mPoetryInfo.id
		var isModified = false
		// 标题
		val title = mBinding.titleEt.text.toString().trim()
		// Edited text is trimmed but the stored value is compared as is, so a null title against
		// an empty field ("" != null) also counts as a change.
		if (mPoetryInfo.title != title) {
			params.title = title
			isModified = true
		}
		// 作者
		val authorName = AppUtils.removeWhitespace(mBinding.authorEt.text.toString().trim())
		if (mPoetryInfo.authorName != authorName) {
			params.authorName = authorName
			isModified = true
		}
		// 正文段落数量
		val size = mBinding.contentContainer.childCount
		// Each changed paragraph is stored under its own index in params.paragraphs, so unchanged
		// ones stay out of the request; the cast assumes the container holds only the EditTexts
		// built in setupViews.
		for (i in 0 until size) {
			val view = mBinding.contentContainer.getChildAt(i)
			// 获取EditText内容
			val paragraph = (view as EditText).text.toString().trim()
			val modifiedParagraph = AppUtils.removeWhitespace(paragraph)
			val oldParagraph = mPoetryInfo.content?.getParagraphs()?.get(i)
			if (oldParagraph != modifiedParagraph) {
				LogUtil.info(TAG, "----->${mPoetryInfo.content?.getParagraphs()?.get(i)}---$modifiedParagraph")
				params.paragraphs[i] = modifiedParagraph
				isModified = true
			}
		}
		return if (!isModified) { // 未修改任何内容
			ToastUtils.showToast(mContext, "未做任何修改")

			null
		} else {
			params
		}
	}

	private fun submitCorrection(params: PoetryErrorCorrectionParams) {
		CommonRequest<CommonResult>(mContext)
				.requestWithCallback(params, CommonResult::class.java, object : ResponseCallback<CommonResult> {
					override fun onSuccess(result: CommonResult?) {
						// Only a non-null result with status 1 counts as success; any other
						// result, including null, passes its error code (or null) to
						// ErrorMessages.
						if (result != null && result.status == 1) {
							// The dialog cannot be cancelled and has no cancel button, so
							// confirming is the only way out, and it finishes the activity.
							val dialogParams = DialogParams.Builder("我们已收到您的反馈，谢谢！")
									.setCancelable(false)
									.setCanceledOnTouchOutside(false)
									.setShowCancel(false)
									.setShowTitle(false)
									.setConfirmCallback(object : ConfirmCallback {
										override fun onConfirm(): Boolean {
											finish() // 关闭页面
											return true
										}
									}).build()
							showInfoDialog(dialogParams)
						} else {
							ErrorMessages.showError(mContext, result?.errorCode)
						}
					}

					override fun onError(errorCode: Int) {
						LogUtil.error(TAG, "----->onError: $errorCode")
						ErrorMessages.showError(mContext, errorCode)
					}

				})
	}

	/**
	 * The toolbar's home button closes the screen without submitting anything.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
	}

	companion object

}
