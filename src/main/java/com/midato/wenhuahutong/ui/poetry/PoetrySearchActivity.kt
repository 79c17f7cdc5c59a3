/*
 * Runs a two-tab poetry search in which a toolbar text field feeds a keyword to whichever tab is
 * showing. The keyboard's search action and the search button both pass the trimmed text to
 * submitKeyword. It drops blank input, stores the keyword, hides the keyboard and calls
 * requestSearch, which picks a fragment by the pager's current item. The pager adapter hands out
 * the two lazy fragment fields, and a text-change subscription that toggles the clear button lasts
 * until onDestroy disposes it.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.zenrelio.binding.widget.textChanges
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivitySearchTabLayoutBinding
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DisposableUtil
import com.midato.wenhuahutong.utils.LogUtil
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 描述 Desc: 搜索诗词
 */
class PoetrySearchActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mBinding: ActivitySearchTabLayoutBinding
    /**
     * Reuses the instance the FragmentManager restored under the pager's tag before creating a new
     * one, so searches after recreation reach the attached fragment; it reads mBinding, so it must
     * not be touched before onCreate inflates the layout.
     */
    private val searchFragment: PoetrySearchFragment by lazy {
        supportFragmentManager.findFragmentByTag(pageTag(0)) as? PoetrySearchFragment ?: PoetrySearchFragment()
    }
    private val authorFragment: PoetryAuthorSearchFragment by lazy {
        supportFragmentManager.findFragmentByTag(pageTag(1)) as? PoetryAuthorSearchFragment ?: PoetryAuthorSearchFragment()
    }
    private var keyword: String? = null
    private var disposable: Disposable? = null

    /**
     * Builds the same tag FragmentPagerAdapter gives its pages, e.g. a pager id of 42 and position
     * 1 give "android:switcher:42:1".
     */
    private fun pageTag(position: Int): String = "android:switcher:${mBinding.viewPager.id}:$position"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySearchTabLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViews()
    }

    private fun initViews() {
        // Lets the window resize when the keyboard opens, so the pager stays above it.
        mImmersionBar.fitsSystemWindows(false).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init()
        initToolbar(R.id.toolbar)
        initSearchInput()
        mBinding.toolbar.toolBarSearchClear.setOnClickListener(this)
        mBinding.toolbar.toolBarSearchBtn.setOnClickListener(this)

        val adapter = MyPagerAdapter(supportFragmentManager)
        mBinding.viewPager.adapter = adapter
        // With two pages a limit of 1 keeps both fragments alive while the other tab is shown.
        mBinding.viewPager.offscreenPageLimit = 1
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
    }

    private fun initSearchInput() {
        mBinding.toolbar.toolBarSearchEt.requestFocus()
        AppUtils.showKeyboard(this@PoetrySearchActivity, mBinding.toolbar.toolBarSearchEt)
        mBinding.toolbar.toolBarSearchEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // Consumes only the IME search action; returning false leaves every other action to
            // default handling.
            override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitKeyword(textView.text.toString().trim())
                    return true
                }
                return false
            }
        })

        // Show the clear button only while the search field has text
        disposable = mBinding.toolbar.toolBarSearchEt.textChanges()
                .skip(1L)
                .subscribe(object : Consumer<CharSequence> {

                    // The skip(1) above drops the value emitted on subscription, so the button
                    // keeps its layout visibility until the first edit; afterwards empty text
                    // makes it INVISIBLE, which keeps its space.
                    override fun accept(charSequence: CharSequence) {
                        mBinding.toolbar.toolBarSearchClear.visibility =
                                if (charSequence.isEmpty()) View.INVISIBLE else View.VISIBLE
                    }
                })
    }

    private fun submitKeyword(str: String) {
        // Blank input after trimming changes nothing: the keyword stays as it was and the keyboard
        // stays up.
        if (!TextUtils.isEmpty(str)) {
            keyword = str
            mBinding.toolbar.toolBarSearchEt.clearFocus()
            AppUtils.hideKeyboard(mContext, mBinding.toolbar.toolBarSearchEt)
            requestSearch()
        }
    }

    private fun requestSearch() {
        LogUtil.info(TAG, "----->requestSearch:$keyword")
        // Only the visible tab's fragment receives the keyword; the other tab keeps its old
        // results.
        if (mBinding.viewPager.currentItem == 0) {
            searchFragment.search(keyword)
        } else {
            authorFragment.search(keyword)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_search_clear -> {
                // Clearing emits an empty text change, which hides the clear button through the
                // subscription.
                mBinding.toolbar.toolBarSearchEt.setText("")
                mBinding.toolbar.toolBarSearchEt.requestFocus()
                AppUtils.showKeyboard(this@PoetrySearchActivity, mBinding.toolbar.toolBarSearchEt)
            }
            R.id.tool_bar_search_btn -> {
                submitKeyword(mBinding.toolbar.toolBarSearchEt.text.toString().trim())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                AppUtils.hideKeyboard(mContext, mBinding.toolbar.toolBarSearchEt)
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the text-change subscription so its callback stops touching the binding.
        DisposableUtil.dispose(disposable)
    }

    // Adapter
    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * Page 0 maps to searchFragment and every other position to authorFragment, both taken
         * from the activity's lazy fields.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) searchFragment else authorFragment
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) "标题" else "作者"
        }

        override fun getCount(): Int {
            return 2
        }

        /**
         * POSITION_NONE makes the pager remove and re-add every page whenever notifyDataSetChanged
         * is called on this adapter.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }
}
