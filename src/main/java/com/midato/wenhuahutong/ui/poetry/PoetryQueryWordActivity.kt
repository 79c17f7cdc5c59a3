/*
 * Shows each string passed in the "content" extra as a group of tappable Chinese-character
 * buttons, each labelled with a count fetched from the server. onCreate validates the extra,
 * initViews collects the distinct Chinese characters, and loadCounts sends them in one request. On
 * success, both count maps are stored, the word grid and button totals are rendered, and the
 * loading pager is hidden. The dictionary and word-library buttons then only flip dicSelected and
 * re-render from the stored maps without another request.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.midato.wenhuahutong.App
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivityPoetryQueryWordsBinding
import com.midato.wenhuahutong.databinding.ItemPoetryWordQueryBinding
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.QueryWordsCountParams
import com.midato.wenhuahutong.network.gsonbean.result.QueryWordsCountResult
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.MetricUtils

class PoetryQueryWordActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityPoetryQueryWordsBinding

    /**
     * Non-empty once onCreate passes its check; each entry becomes one FlexboxLayout group.
     */
    private lateinit var contentWords: ArrayList<String>
    /**
     * Distinct Chinese characters across all entries, used only as the request payload.
     */
    private lateinit var contentWordSet: HashSet<Char>

    /**
     * Both maps stay null until a successful response, so lookups and totals must tolerate null.
     */
    private var wordCountMap: HashMap<Char, Int>? = null
    private var dicCountMap: HashMap<Char, Int>? = null

    /**
     * Chooses which count map renderWordButtons shows and what a character tap opens.
     */
    private var dicSelected = true

    /**
     * The tag holds the character set in renderWordButtons, so the cast relies on every item
     * getting its tag there.
     */
    private val itemClickListener = View.OnClickListener { v ->
        val word = v.tag as Char
        if (dicSelected) {
            IntentNavigator.getInstance().openWordWebSearch(mContext, word.toString())
        } else {
            IntentNavigator.getInstance().openWordIntroduce(mContext, word.toString(), 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoetryQueryWordsBinding.inflate(layoutInflater)
        createContentView(binding.root)

        // The return is needed because the lateinit fields would otherwise be read uninitialized
        // in initViews.
        val content = intent.getStringArrayListExtra("content")
        if (content.isNullOrEmpty()) {
            finish()
            return
        }
        contentWords = content

        initViews()
        loadCounts()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        binding.toolbar.toolBarTitle.text = intent.getStringExtra("title")

        binding.dicBtn.setOnClickListener(this)
        binding.wordBtn.setOnClickListener(this)

        // Characters repeated across entries collapse into one request key, e.g. two entries that
        // both contain 月 send it once.
        contentWordSet = HashSet()
        for (content in contentWords) {
            val chineseWords = content.toCharArray()
                .filter { AppUtils.containsChinese(it.toString()) }
                .toSet()
            contentWordSet.addAll(chineseWords)
        }
    }

    /**
     * Uses whichever map matches the current mode and rebuilds the whole grid.
     */
    private fun refreshViews() {
        updateModeButtons()
        renderWordButtons(if (dicSelected) dicCountMap else wordCountMap)
    }

    /**
     * Null maps count as 0, so before data arrives both buttons would read zero.
     */
    private fun updateCountButtons() {
        val dicTotal = dicCountMap?.values?.sum() ?: 0
        val wordTotal = wordCountMap?.values?.sum() ?: 0
        binding.dicBtn.text = "字典 $dicTotal"
        binding.wordBtn.text = "字库 $wordTotal"
    }

    private fun updateModeButtons() {
        binding.dicBtn.isSelected = dicSelected
        binding.wordBtn.isSelected = !dicSelected
    }

    /**
     * Rebuilds all groups on every call, and a missing count leaves hotCountText empty.
     */
    private fun renderWordButtons(countMap: HashMap<Char, Int>?) {
        val metricUtils = MetricUtils(mContext)
        val groupSpace = metricUtils.dpToPx(30f)
        val paddingSize = metricUtils.dpToPx(10f)
        val margin = metricUtils.dpToPx(6f)

        // Clearing first keeps mode switches from appending a second copy of every group.
        binding.container.removeAllViews()

        for (content in contentWords) {
            val words = content.toCharArray()
                .filter { AppUtils.containsChinese(it.toString()) }
                .toList()

            val paramsManager = App.getInstance().sessionManager
            // Fits five items per row after six margins each side: with screenWidth 1080 and
            // margin 18, (1080 - 216) / 5 = 172 by integer division.
            val wordWidth = (paramsManager.screenWidth - margin * 2 * 6) / 5
            // wrap lines, center items on both axes
            val flexboxLayout = FlexboxLayout(mContext).apply {
                flexWrap = 1
                justifyContent = 2
                alignItems = 2
            }

            binding.container.addView(
                flexboxLayout,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    bottomMargin = groupSpace
                },
            )

            // Unlike contentWordSet, duplicates within an entry are kept, so a repeated character
            // gets its own button showing the same count.
            for (word in words) {
                val wordBinding = ItemPoetryWordQueryBinding.inflate(
                    LayoutInflater.from(mContext),
                    flexboxLayout,
                    false,
                )
                val root = wordBinding.root
                // Horizontal padding is half the vertical padding, keeping narrow glyphs compact.
                val itemPadding = paddingSize / 2
                root.setPadding(itemPadding, paddingSize, itemPadding, paddingSize)

                flexboxLayout.addView(
                    wordBinding.root,
                    FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    ).apply {
                        minWidth = wordWidth

                        setMargins(margin, margin, margin, margin)
                    },
                )

                // Stored as a Char, which is the type itemClickListener casts back to.
                wordBinding.root.tag = word
                wordBinding.root.setOnClickListener(itemClickListener)
                wordBinding.hotCountText.text = countMap?.get(word)?.toString()
                wordBinding.hotFontText.text = word.toString()
            }
        }
    }

    /**
     * Issues one request for all characters, and the outcome decides whether the content, empty or
     * error view is shown.
     */
    private fun loadCounts() {
        QueryWordsCountParams(requestTag).apply {
            words = contentWordSet
            source = 0
            CommonRequest<QueryWordsCountResult>(mContext).requestWithCallback(
                this,
                QueryWordsCountResult::class.java,
                object : ResponseCallback<QueryWordsCountResult> {
                    override fun onSuccess(result: QueryWordsCountResult?) {
                        // Only status 1 is treated as success; any other status or a null result
                        // shows the empty view and leaves the maps null.
                        if (result?.status == 1) {
                            dicCountMap = result.dicCount
                            wordCountMap = result.wordCount
                            refreshViews()
                            // Totals are set only here, because mode switches reuse the same maps
                            // and the sums cannot change.
                            updateCountButtons()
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
                },
            )
        }
    }

    /**
     * Selecting the already active mode does nothing, which avoids a needless grid rebuild.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dic_btn -> {
                if (!dicSelected) {
                    dicSelected = true
                    refreshViews()
                }
            }

            R.id.word_btn -> {
                if (dicSelected) {
                    dicSelected = false
                    refreshViews()
                }
            }
        }
    }

    /**
     * The toolbar's home button closes the activity, and every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object
}
