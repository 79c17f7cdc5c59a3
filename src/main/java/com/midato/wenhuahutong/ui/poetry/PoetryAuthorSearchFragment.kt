/*
 * Shows poetry-author search results for a keyword that is handed in from outside through search.
 * initPrepare builds the list and hides the loading pager, because nothing is requested until a
 * keyword arrives. search stores the keyword on both the fragment and the adapter, and
 * requestSearch then replaces the contents of authorList in place. An empty result shows the empty
 * view with the search-empty title set in setupList, and a failure shows either the full error
 * view or the adapter's load-error state. binding is only valid between createContentView and
 * onDestroyView.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.databinding.FragmentCommonListBinding
import com.midato.wenhuahutong.model.PoetryAuthorInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.SearchPoetryAuthorParams
import com.midato.wenhuahutong.network.gsonbean.result.PoetryAuthorListResult
import com.midato.wenhuahutong.ui.poetry.adapter.PoetryAuthorListAdapter
import com.midato.wenhuahutong.utils.LogUtil

class PoetryAuthorSearchFragment : ViewPagerFragment() {

    private var binding: FragmentCommonListBinding? = null
    /**
     * This non-null accessor may only be used while the view exists, because onDestroyView sets
     * binding back to null.
     */
    private val mBinding: FragmentCommonListBinding
        get() = binding!!
    private var keyword: String? = null
    private var authorList = ArrayList<PoetryAuthorInfo>()

    private lateinit var adapter: PoetryAuthorListAdapter

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View {
        binding = FragmentCommonListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initData() {

    }

    /**
     * The adapter is only assigned here, so search must not be called before initPrepare has run.
     */
    override fun initPrepare() {
        setupList()
    }

    private fun setupList() {
        mLoadingPager?.setEmptyTitle(R.string.search_empty_title)

        mBinding.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.layoutManager = layoutManager
        val animator = mBinding.recyclerView.itemAnimator
        if (animator is SimpleItemAnimator) {
            // 取消修改时的闪烁动画
            animator.supportsChangeAnimations = false
        }
        adapter = PoetryAuthorListAdapter(mContext, authorList)
        mBinding.recyclerView.adapter = adapter
        adapter.hideAll()

        // No request is made at setup, so the loading pager is hidden instead of waiting for data.
        hideLoadingPager()
    }

    @Suppress("unused")
    fun search(key: String?) {
        // A null or empty key leaves the previous keyword and results on screen unchanged.
        if (key.isNullOrEmpty()) {   // 不更新
            return
        }
        showLoadingView()
        keyword = key
        // Gives the adapter the same keyword that is sent with the request.
        adapter.keyword = key
        requestSearch()
    }

    private fun requestSearch() {
        LogUtil.info(TAG, "----->requestSearch:$keyword")
        if (keyword.isNullOrEmpty()) {
            return
        }
        CommonRequest<Any>(mContext).requestWithCallback(SearchPoetryAuthorParams(requestTag).apply {
            keyword = this@PoetryAuthorSearchFragment.keyword
        }, PoetryAuthorListResult::class.java, object: ResponseCallback<PoetryAuthorListResult>{
            override fun onSuccess(response: PoetryAuthorListResult) {
                hideLoadingPager()
                when (response.status) {
                    1 -> {
                        val list = response.authorList
                        // A non-empty result replaces the old results completely; for example, 3
                        // matches leave exactly 3 rows.
                        if (!list.isNullOrEmpty()) {
                            authorList.clear()
                            authorList.addAll(list)
                            adapter.notifyDataSetChanged()
                            adapter.showLoadFinish()
                        } else {
                            LogUtil.info(TAG, "----->data size 0")
                            authorList.clear()
                            adapter.notifyDataSetChanged()
                            // No matches clears the old rows and shows the empty view with the
                            // title set in setupList.
                            showEmptyView()
                        }
                    }
                    else -> {
                        // Any status other than 1 only shows a message, and the previous results
                        // stay visible.
                        ErrorMessages.showError(mContext, response.errorCode)
                    }
                }
            }

            override fun onError(code: Int) {
                // 出错
                LogUtil.error(TAG, "----->onError: $code")
                hideLoadingPager()
                ErrorMessages.showError(mContext, code)
                if (mOffset == 0) { // 首次加载
                    showErrorView()
                } else {
                    adapter.showLoadError()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding together with the view so it is not held past the view's lifetime.
        binding = null
    }
}
