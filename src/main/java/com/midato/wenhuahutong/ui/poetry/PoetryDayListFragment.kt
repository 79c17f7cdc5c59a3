/*
 * Shows a paged list of poetry entries fetched from the server inside a pull-to-refresh
 * RecyclerView. createContentView inflates and binds the views, then onViewCreated configures the
 * list and requests the first page. Pull-to-refresh resets the paging state and requests again,
 * and the adapter's load-more callback requests the next page. poetryList is owned here and handed
 * to the adapter. mOffset counts the items received so far and decides whether a response replaces
 * the list or appends to it.
 */
package com.midato.wenhuahutong.ui.poetry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseFragment
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.PoetryDayListParams
import com.midato.wenhuahutong.network.gsonbean.result.PoetryListResult
import com.midato.wenhuahutong.ui.poetry.adapter.PoetryDayAdapter
import com.midato.wenhuahutong.utils.LogUtil

class PoetryDayListFragment : BaseFragment() {
    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    private var unbinder: Unbinder? = null

    /**
     * The adapter is given this same list, so every change made here needs a matching notify call
     * on the adapter.
     */
    private val poetryList = ArrayList<PoetryInfo>()
    private lateinit var adapter: PoetryDayAdapter

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        bundle: Bundle?
    ): View? {
        val view: View = layoutInflater.inflate(R.layout.fragment_common_refresh_list, viewGroup, false)
        // Binding happens here, before onViewCreated, because setupRecyclerView reads the lateinit
        // views; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        mRecyclerView.apply {
            setBackgroundColor(resources.getColor(R.color.base_white_bg_color))
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mContext)
            val itemAnim: RecyclerView.ItemAnimator? = this.itemAnimator
            // Turning off change animations makes changed rows redraw in place instead of
            // cross-fading.
            if (itemAnim is SimpleItemAnimator) {
                itemAnim.supportsChangeAnimations = false
            }
        }
        // Load-more sends the same request as refresh, but with the current mOffset, so the
        // response is appended rather than replacing the list.
        adapter = PoetryDayAdapter(mContext, poetryList, object : BaseLoadMoreDelegationAdapter.LoadMoreListener {
            override fun onLoadMore() {
                LogUtil.info(TAG, "----->onLoadMore")
                requestPoetryDayList()
            }
        })
        adapter.setHasStableIds(true)
        mRecyclerView.adapter = adapter
        mSwipeRefreshLayout.setOnRefreshListener(refreshAction)
        requestPoetryDayList()
    }

    /**
     * Setting cursor and offset to 0 makes the next response take the first-page branches, which
     * clear poetryList before filling it.
     */
    private val refreshAction = fun () {
            LogUtil.info(TAG, "----->onRefresh")
            mCursor = 0
            mOffset = 0
            requestPoetryDayList()
    }

    private fun requestPoetryDayList() {
        LogUtil.info(TAG, "----->requestHotCommentWorksList")
        val requestParams = PoetryDayListParams(requestTag).apply {
            this.offset = mOffset
            this.limit = LIMIT_CNT
            this.cursor = mCursor
        }
        CommonRequest<Any>(mContext).requestWithCallback(requestParams, PoetryListResult::class.java, object :
            ResponseCallback<PoetryListResult> {
            override fun onSuccess(response: PoetryListResult) {
                hideLoadingPager()
                mSwipeRefreshLayout.isRefreshing = false
                // The footer loading state is reset before checking the status, so a successful or
                // failed response both end the pending load-more.
                adapter.resetLoading()
                if(response.status == 1) {
                    val poetryResultList: List<PoetryInfo>? = response.poetryList
                    // An empty first page clears the list and shows the empty view, while an empty
                    // later page only marks the end of the data.
                    if (poetryResultList.isNullOrEmpty()) {
                        if (mOffset == 0) {
                            poetryList.clear()
                            adapter.notifyDataSetChanged()
                            showEmptyView()
                        } else {
                            adapter.onLoadFinished()
                        }
                    } else {
                        if (mOffset == 0) {
                            poetryList.clear()
                        }
                        poetryList.addAll(poetryResultList)
                        if (mOffset == 0) {
                            adapter.notifyDataSetChanged()
                        } else {
                            // For example, with 20 rows loaded and 10 received, the size becomes
                            // 30 and the insert covers positions 20 to 29.
                            adapter.notifyItemRangeInserted(poetryList.size - poetryResultList.size, poetryResultList.size)
                        }
                        // The offset advances by the number of items actually received, not by
                        // LIMIT_CNT.
                        mOffset += poetryResultList.size
                        // A short page means the server has no more items, so load-more stops; a
                        // full page leaves it enabled.
                        if (poetryResultList.size < LIMIT_CNT) {
                            adapter.onLoadFinished()
                        }
                    }
                }else{
                    ErrorMessages.showError(mContext, response.errorCode)
                    // A failure on the first page replaces the whole view with the error view, but
                    // on later pages only the footer shows the error and the loaded rows stay.
                    if (mOffset == 0) {
                        showErrorView()
                    } else {
                        adapter.showLoadError()
                    }
                }
            }
            override fun onError(code: Int) {
                LogUtil.error(TAG, "----->onError: $code")
                hideLoadingPager()
                mSwipeRefreshLayout.isRefreshing = false
                if (mOffset == 0) {
                    showErrorView()
                } else {
                    adapter.showLoadError()
                }
                ErrorMessages.showError(mContext, code)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Bindings are released when the view is destroyed, since a fragment can outlive its view.
        unbinder?.unbind()
    }
}
