/*
 * Hosts a search bar and a tabbed ViewPager of four search-result fragments and forwards each
 * submitted keyword to them. The keyboard's search action and the search button both go through
 * performSearch, which rejects blank input, stores the keyword, hides the SearchOtherView overlay
 * and calls onSearch on every cached SearchCallback fragment. Fragments that are not visible keep
 * the keyword pending; page scrolling calls isSearchEnabled on the fragment at the scrolled
 * position so it can run then. The fragments SparseArray, filled by SearchPagerAdapter, is the
 * only route by which fragments receive keywords.
 */
package com.midato.wenhuahutong.ui.search

import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrelio.binding.widget.textChanges
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.custom.SearchOtherView
import com.midato.wenhuahutong.databinding.ActivitySearchTabLayoutBinding
import com.midato.wenhuahutong.utils.AppUtils
import com.midato.wenhuahutong.utils.DisposableUtil
import com.midato.wenhuahutong.utils.ToastUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SearchContainerActivity : BaseActivity(), View.OnClickListener {


    /**
     * Overlay shown while no keyword is submitted; lazy, so every getOtherView call returns one
     * shared instance.
     */
    private val otherViewLazy by lazy{
        SearchOtherView(mContext)
    }

    private lateinit var binding: ActivitySearchTabLayoutBinding

    /**
     * Fragments by tab position, filled by SearchPagerAdapter. Only fragments present here
     * receive onSearch.
     */
    private val fragments = SparseArray<Fragment>()

    /**
     * 当前的搜索关键字
     */
    private var keyword: String? = null

    private var disposable: Disposable? = null

    private fun getOtherView():SearchOtherView{
        return otherViewLazy
    }

    /**
     * A non-empty token hides the overlay; performSearch passes only non-blank keywords, so a
     * search always hides it.
     */
    private fun updateKeyword(token:String?){
        keyword = token
        getOtherView().visibility = if (!token.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchTabLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    private fun initViews(){
        // The window resizes for the soft keyboard instead of being covered by it.
        mImmersionBar.fitsSystemWindows(false).keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init()
        initToolbar(R.id.toolbar)

        // 初始化 EditText
        initSearchBar()

        // Added last to pagerContainer, so it draws above that container's existing children and
        // fills it.
        binding.pagerContainer.addView(getOtherView(), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))

        binding.toolbar.toolBarSearchClear.setOnClickListener(this)
        binding.toolbar.toolBarSearchBtn.setOnClickListener(this)

        binding.viewPager.adapter = SearchPagerAdapter(supportFragmentManager)
        // A limit of count minus one, 3 for four tabs, keeps every page attached when it is out of
        // view.
        binding.viewPager.offscreenPageLimit = SearchTab.values().size - 1
        binding.viewPager.addOnPageChangeListener(pageChangeListener)

        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {


        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // This fires repeatedly during a drag, so isSearchEnabled may be called many times; it
            // starts a search only once per new keyword, and its result is ignored here.
            val fragment = fragments.get(position)
            if (fragment is SearchCallback) {
                fragment.isSearchEnabled()
            }
        }

        override fun onPageSelected(position: Int) {

        }

    }

    private fun initSearchBar(){

        val editText = binding.toolbar.toolBarSearchEt

        editText.setHint(getString(R.string.search_edittext_hint))
        editText.requestFocus()
        AppUtils.showKeyboard(this, editText)

        editText.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Returns false in both branches, so the editor action is not reported as
                // consumed.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = v.text.toString().trim()
                    performSearch(keyword)
                    false
                } else false
            }

        })

        // skip(1) drops the first emitted value, so only later edits toggle the clear button and
        // overlay.
        disposable = editText.textChanges()
            .skip(1L)
            .subscribe(object: Consumer<CharSequence>{

                override fun accept(charSequence: CharSequence) {
                    val text = charSequence.toString()
                    // Emptying the field shows the overlay again; typing does not hide it, only a
                    // submitted search does.
                    if (text.isEmpty()){
                        binding.toolbar.toolBarSearchClear.visibility = View.INVISIBLE
                        getOtherView().visibility = View.VISIBLE
                    } else{
                        binding.toolbar.toolBarSearchClear.visibility = View.VISIBLE
                    }
                }

            })
    }

    private fun performSearch(keyword: String?){

        // Blank or null input shows a toast and reaches no fragment.
        if (keyword.isNullOrBlank()){
            ToastUtils.showToast(mContext, "请输入搜索内容")
            return
        }

        this.updateKeyword(keyword)

        var handled = false
        for(i in 0 until fragments.size()){
            val fragment = fragments.valueAt(i)
            if (fragment is SearchCallback){
                // Not null here, because updateKeyword has just stored the checked keyword; every
                // fragment is called, even after one returns true.
                if (fragment.onSearch(this.keyword!!)) handled = true
            }
        }

        // The keyboard is hidden only if some fragment started a search, which in the base
        // fragment means the visible one.
        if (handled){
            val editText = binding.toolbar.toolBarSearchEt
            editText.clearFocus()
            AppUtils.hideKeyboard(mContext, editText)
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.tool_bar_search_clear -> {
                val editText = binding.toolbar.toolBarSearchEt
                // Clearing the text reaches the textChanges subscriber, which hides the clear
                // button and shows the overlay.
                editText.setText("")
                editText.requestFocus()
                AppUtils.showKeyboard(this, editText)
            }
            R.id.tool_bar_search_btn -> {
                val editText = binding.toolbar.toolBarSearchEt
                val keyword = editText.text.toString()
                // Trimmed text goes through the same checks as the keyboard action.
                performSearch(keyword.trim())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                AppUtils.hideKeyboard(mContext, binding.toolbar.toolBarSearchEt)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)

        }
    }

    private inner class SearchPagerAdapter(fm: FragmentManager): FragmentPagerAdapter(fm){
        /**
         * Returns the cached fragment if there is one; otherwise it creates the fragment for the
         * position and caches it.
         */
        override fun getItem(position: Int): Fragment {

            val fragment = fragments.get(position)
            if (fragment != null) {
                return fragment
            }

            // Positions follow enum declaration order: 0 works, 1 user, 2 article, 3 video.
            // getCount keeps positions below 4, so the else branch is not reached.
            val result = when(position){
                SearchTab.WORKS.ordinal -> SearchWorksFragment()
                SearchTab.ARTICLE.ordinal -> SearchNewsFragment()
                SearchTab.VIDEO.ordinal  -> SearchPostFragment()
                SearchTab.USER.ordinal -> SearchUserFragment()
                else -> throw Exception("未知的枚举类型")
            }

            fragments.put(position,result)
            return result
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // FragmentPagerAdapter can return a fragment already held by the FragmentManager
            // without calling getItem, so the cache is refreshed here as well.
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments.put(position, fragment)
            return fragment
        }

        override fun getCount(): Int {
            return SearchTab.values().size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Titles use the same declaration order as the ordinal mapping in getItem.
            return SearchTab.values()[position].getLabel()
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The listener is removed and the text subscription disposed, so neither outlives the
        // activity.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        DisposableUtil.dispose(disposable)
    }

    /**
     * Declaration order sets each tab's position and the fragment that position gets.
     */
    enum class SearchTab(private var label:String){
        WORKS("作品"), USER("用户"), ARTICLE("文章"), VIDEO("想法/视频");

        fun getLabel():String = label
    }
}
