/*
 * Shows poetry search results for one keyword in a recycler list backed by poetryList, which the
 * adapter shares. The host calls search, which records the keyword, shows the loading view and
 * sends one request with the optional authorName and dynasty filters. The callback replaces the
 * whole list on success, shows the empty view when nothing comes back, and reports failures.
 * initPrepare must build the adapter before search is called, because search writes to it.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.databinding.FragmentCommonListBinding
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.SearchPoetryParams
import com.midato.wenhuahutong.network.gsonbean.result.PoetryListResult
import com.midato.wenhuahutong.ui.poetry.adapter.PoetryListAdapter
import com.midato.wenhuahutong.utils.LogUtil

class PoetrySearchFragment : ViewPagerFragment() {
    /**
     * The adapter holds this same instance, so it is cleared and refilled in place.
     */
    private val poetryList = ArrayList<PoetryInfo>()
    private var keyword: String? = null
    /**
     * Optional filters copied into each request; they stay null unless a caller sets them.
     */
    var authorName: String? = null
    var dynasty: String? = null

    private var _binding: FragmentCommonListBinding? = null
    /**
     * Valid only between createContentView and onDestroyView; reading it outside that span throws.
     */
    private val mBinding get() = _binding!!

    private lateinit var mSearchAdapter: PoetryListAdapter

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCommonListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initPrepare() {
        initRecyclerView()
    }

    override fun initData() {
    }

    private fun initRecyclerView() {
        mLoadingPager?.setEmptyTitle(R.string.search_empty_title)
        mBinding.recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(mContext)
        mBinding.recyclerView.layoutManager = layoutManager
        val animator = mBinding.recyclerView.itemAnimator
        // Turning off change animations stops rows from cross-fading when notifyDataSetChanged
        // rebinds them.
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        mSearchAdapter = PoetryListAdapter(mContext, poetryList)
        mBinding.recyclerView.adapter = mSearchAdapter

        // Starts with the adapter's states hidden and no loading pager, so the list is blank until
        // the first search.
        mSearchAdapter.hideAll()
        hideLoadingPager()
    }


    fun search(str: String?) {
        // A null or empty keyword is ignored and leaves the current results on screen.
        if (!TextUtils.isEmpty(str)) {
            showLoadingView()
            keyword = str
            mSearchAdapter.keyword = str
            requestSearch()
        }
    }

    private fun requestSearch() {
        LogUtil.info(TAG, "----->requestSearch:$keyword")
        if (!TextUtils.isEmpty(keyword)) {
            val params = SearchPoetryParams(requestTag)
            // Asks for up to 2000 rows at once; each response replaces the list and never appends
            // to it.
            params.limit = 2000
            params.keyword = keyword
            params.authorName = authorName
            params.dynasty = dynasty

            val request = CommonRequest<PoetryListResult>(mContext)
            request.requestWithCallback(params, PoetryListResult::class.java,
                object : ResponseCallback<PoetryListResult> {
                    override fun onSuccess(response: PoetryListResult) {
                        hideLoadingPager()
                        // Status 1 counts as success; any other status goes to the error branch
                        // with its errorCode.
                        if (response.status == 1) {
                            val listResult = response.poetryList
                            // A null list and an empty list both clear old rows and show the empty
                            // view, e.g. a keyword that matches nothing removes the previous hits.
                            if (listResult != null && listResult.isNotEmpty()) {
                                LogUtil.info(TAG, "----->poetryList size: ${listResult.size}")
                                poetryList.clear()
                                poetryList.addAll(listResult)
                                mSearchAdapter.notifyDataSetChanged()
                                mSearchAdapter.showLoadFinish()
                            } else {
                                LogUtil.info(TAG, "----->data size 0")
                                poetryList.clear()
                                mSearchAdapter.notifyDataSetChanged()
                                showEmptyView()
                            }
                        } else {
                            ErrorMessages.showError(mContext, response.errorCode)
                            // mOffset from the base fragment picks the display: 0 replaces the
                            // page with the error view, and any other value keeps the rows and
                            // marks the adapter with a load error.
                            if (mOffset == 0) {
                                showErrorView()
                            } else {
                                mSearchAdapter.showLoadError()
                            }
                        }
                    }

                    override fun onError(error: Int) {
                        LogUtil.error(TAG, "----->onError: $error")
                        // Request failures arrive as an int code and get the same split display as
                        // a failed status.
                        hideLoadingPager()
                        ErrorMessages.showError(mContext, error)
                        if (mOffset == 0) {
                            showErrorView()
                        } else {
                            mSearchAdapter.showLoadError()
                        }
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be freed while the fragment instance lives
        // on in the pager.
        _binding = null
    }
}
