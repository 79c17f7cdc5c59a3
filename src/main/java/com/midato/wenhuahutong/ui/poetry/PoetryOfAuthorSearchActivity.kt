/*
 * Runs a poem search limited to one author: it reads the author name and dynasty from the intent
 * and shows the name as the search hint. It hosts a PoetrySearchFragment that receives both
 * values. A trimmed, non-empty query from the keyboard search action or the search button goes to
 * that fragment's search. A text-change subscription shows or hides the clear button and is
 * disposed in onDestroy.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.zenrelio.binding.widget.textChanges
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.databinding.ActivityCommonSearchBinding
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DisposableUtil
import com.midato.wenhuahutong.utils.LogUtil
import io.reactivex.disposables.Disposable

class PoetryOfAuthorSearchActivity : BaseActivity(), View.OnClickListener  {
    /**
     * Read from the intent in initViews before the fragment is first touched.
     */
    private var authorName: String? = null
    private var dynasty:String? = null

    private var searchDisposable: Disposable? = null

    private lateinit var binding: ActivityCommonSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =ActivityCommonSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Holds the last non-empty trimmed query and is what requestSearch hands to the fragment.
     */
    private var query: String? = null

    private fun initViews() {
        authorName = intent.getStringExtra(AUTHOR_NAME)
        binding.toolbar.toolBarSearchEt.hint = authorName

        dynasty = intent.getStringExtra(DYNASTY)

        // Turns on keyboard handling with adjust-resize, so the layout shrinks above the soft
        // keyboard.
        mImmersionBar.fitsSystemWindows(false).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init()

        initToolbar(R.id.toolbar)

        setupSearchListeners()

        binding.toolbar.toolBarSearchClear.setOnClickListener(this)
        binding.toolbar.toolBarSearchBtn.setOnClickListener(this)

        // fragment
        // The first access to searchFragment builds it. That must happen after authorName and
        // dynasty are read above, or the fragment gets nulls.
        if (!searchFragment.isAdded) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, searchFragment)
            transaction.commitAllowingStateLoss()
        }
    }
    private fun setupSearchListeners() {
        binding.toolbar.toolBarSearchEt.requestFocus()
        AppUtils.showKeyboard(this, binding.toolbar.toolBarSearchEt)

        // Consumes only the IME search action; returning false leaves other actions to default
        // handling.
        binding.toolbar.toolBarSearchEt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                performSearch(v.text.toString().trim())
                return@setOnEditorActionListener true
            }
            false
        }

        // 输入内容变化时切换清除按钮的显示，跳过初始值
        searchDisposable = binding.toolbar.toolBarSearchEt.textChanges()
            .skip(1L)
            .subscribe {

            // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
            // shift while typing.
            binding.toolbar.toolBarSearchClear.visibility =
                if (it.isEmpty()) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
        }
    }

    /**
     * Callers trim first, so input of only spaces becomes "" and is ignored; otherwise focus and
     * keyboard are dropped before searching.
     */
    private fun performSearch(query: String) {
        if (!TextUtils.isEmpty(query)) {
            this.query = query

            binding.toolbar.toolBarSearchEt.clearFocus()
            AppUtils.hideKeyboard(mContext, binding.toolbar.toolBarSearchEt)

            requestSearch()
        }
    }

    /**
     * 请求搜索
     */
    private fun requestSearch() {
        LogUtil.info(TAG, "----->requestSearch:$query")
        searchFragment.search(query)
    }

    /**
     * Reuses the fragment already in R.id.fragment_container when one exists, otherwise creates
     * one; author and dynasty are set on whichever is returned, once, on first access.
     */
    private val searchFragment: PoetrySearchFragment by lazy {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as PoetrySearchFragment?
            ?: PoetrySearchFragment()
        fragment.authorName = authorName
        fragment.dynasty = dynasty
        return@lazy fragment
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tool_bar_search_clear -> {
                // Clearing the text emits a change, which hides the clear button through the
                // textChanges subscription.
                binding.toolbar.toolBarSearchEt.setText("")
            }
            R.id.tool_bar_search_btn -> {
                performSearch(binding.toolbar.toolBarSearchEt.text.toString().trim())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Hides the keyboard before finishing, while the edit text still holds focus.
                AppUtils.hideKeyboard(mContext, binding.toolbar.toolBarSearchEt)
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        DisposableUtil.dispose(searchDisposable)
    }

    companion object {
        private const val AUTHOR_NAME = "author_name"
        private const val DYNASTY = "dynasty"
    }
}
