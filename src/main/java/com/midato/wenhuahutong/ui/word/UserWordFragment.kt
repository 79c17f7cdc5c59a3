/*
 * Shows a user's word statistics and one row per font type inside a paged fragment. initPrepare
 * reads the target user id from the arguments set by newInstance. initData then requests that
 * user's words, and renderWords fills in the total count, the rank and a list of inflated rows.
 * Tapping a row opens that font's classification for the same user, with the font type carried in
 * the row's tag.
 */
package com.midato.wenhuahutong.ui.word

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.NewUserWordParams
import com.midato.wenhuahutong.network.gsonbean.result.NewUserWordResult
import com.midato.wenhuahutong.utils.ImageLoader2
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.TimeUtils
import com.midato.wenhuahutong.utils.WordPrefs

class UserWordFragment : ViewPagerFragment() {

    /**
     * Read from the arguments in initPrepare and used both for the request and for row clicks.
     */
    var targetUserId: String? = null

    private var totalCountTv: TextView? = null
    private var rankTv: TextView? = null
    private var wordContainer: LinearLayout? = null

    private val wordClickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            // The cast relies on renderWords storing each row's Int font in its tag.
            val fontType = v.tag as Int
            IntentNavigator.getInstance().openWordClassify(mContext,targetUserId,fontType,0)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_new_user_word, container, false)
        totalCountTv = view.findViewById(R.id.user_word_total_count_tv) as TextView
        rankTv = view.findViewById(R.id.user_word_rank_tv) as TextView
        wordContainer = view.findViewById(R.id.user_word_word_container) as LinearLayout
        return view
    }

    override fun initData() {
        loadWords()
    }

    override fun initPrepare() {
        targetUserId = arguments?.getString(TARGET_USER_ID_KEY)
    }

    override fun onVisible() {}

    override fun onInvisible() {}

    private fun loadWords() {
        val params = NewUserWordParams(requestTag)
        params.targetUserId = targetUserId
        CommonRequest<Any>(mContext).requestWithCallback(params, NewUserWordResult::class.java, object : ResponseCallback<NewUserWordResult> {
            override fun onSuccess(result: NewUserWordResult) {
                // The loading pager is hidden on any server answer. A status other than 1 only
                // shows the error, while a transport error shows the error and also the empty
                // view.
                hideLoadingPager()
                if (result.status == 1) {
                    renderWords(result)
                } else {
                    ErrorMessages.showError(mContext, result.errorCode)
                }
            }

            override fun onError(code: Int) {
                ErrorMessages.showError(mContext, code)
                showEmptyView()
            }
        })
    }


    private fun renderWords(result: NewUserWordResult) {

        // A total of zero shows the empty view, with false passed, and skips the count, the rank
        // and the rows.
        if (result.totalCount == 0) {
            showEmptyView(false)
            return
        }

        //已创作字
        val totalCountSrt = getString(R.string.my_submit_word_total_count_text, result.totalCount)
        // Finds the number inside the formatted text so it can be styled. For example, a
        // totalCount of 12 gives a length of 2, and the spans cover the first occurrence of "12",
        // making it bold and about 1.71 times larger.
        val numLength = result.totalCount.toString().length
        val numStartIndex = totalCountSrt.indexOf(result.totalCount.toString())
        val totalCountSpanStr = SpannableString(totalCountSrt)
        totalCountSpanStr.setSpan(RelativeSizeSpan(1.714285714285714285714285714286f),
                numStartIndex, numStartIndex + numLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        totalCountSpanStr.setSpan(StyleSpan(Typeface.BOLD),
                numStartIndex, numStartIndex + numLength,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        totalCountTv?.text = (totalCountSpanStr)


        //排名情况
        if (result.rank > 0 && result.totalCount > 0) {
            rankTv?.text = getString(R.string.word_home_my_total_rank, result.rank)
        } else {
            rankTv?.setText(R.string.word_home_my_total_rank_zero)
        }

        val wordPrefs = WordPrefs()
        val marginBottom = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
        // Old rows are removed first, so loading again does not duplicate them.
        wordContainer?.removeAllViews()
        for (item in result.newsList) {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_user_word, wordContainer, false)
            val wordIv = itemView.findViewById(R.id.item_user_word_iv) as ImageView
            val wordFadeTv = itemView.findViewById(R.id.item_user_word_fade_tv) as TextView
            val wordNameTv = itemView.findViewById(R.id.item_user_word_font_tv) as TextView
            val updateTimeTv = itemView.findViewById(R.id.item_user_word_update_time_tv) as TextView
            // The font type in the tag is what wordClickListener reads to know which
            // classification to open.
            itemView.tag = item.font
            itemView.setOnClickListener(wordClickListener)

            val fontSrt = wordPrefs.getFontName(mContext, item.font)
            // With no cover, the first character of the font name is shown as a placeholder. With
            // a cover, the placeholder is hidden and the image is loaded into the row.
            if (TextUtils.isEmpty(item.cover)) {
                val fadeStr = fontSrt.substring(0, 1)
                wordFadeTv.text = fadeStr
            } else {
                wordFadeTv.visibility = View.GONE
                ImageLoader2.getInstance().loadImage(mContext, item.cover, wordIv)
            }
            wordNameTv.text = getString(R.string.profile_word_item_name, fontSrt, item.fontNum)

            // The last update time, formatted as yyyy/MM/dd, is shown only when the font has at
            // least one word; otherwise that line is hidden.
            if (item.fontNum > 0)
                updateTimeTv.text = getString(R.string.last_update_time,
                        TimeUtils.format(item.lastUpdateTime, "yyyy/MM/dd"))
            else
                updateTimeTv.visibility = View.GONE

            // Each row fills the container's width and is spaced from the next by the
            // activity_horizontal_margin dimension.
            val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.bottomMargin = marginBottom
            wordContainer?.addView(itemView, params)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the id under TARGET_USER_ID_KEY, which initPrepare reads back when the fragment
         * is prepared.
         */
        fun newInstance(targetUserId: String): UserWordFragment {
            val fragment = UserWordFragment()
            val bundle = Bundle()
            bundle.putString(TARGET_USER_ID_KEY, targetUserId)
            fragment.arguments = bundle
            return fragment
        }

        private val TARGET_USER_ID_KEY = "target_user_id"
    }
}
