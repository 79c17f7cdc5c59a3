/*
 * Shows a pull-to-refresh, paged list of works loaded from a hot-comment request.
 * createContentView binds the views, and onViewCreated sets up the RecyclerView and sends the
 * first request. A refresh resets mCursor and mOffset to zero, while the adapter's load-more
 * callback sends the current values to get the next page. Every response is handled in
 * requestHotCommentWorks, where mOffset decides whether results replace or extend the list, and
 * whether a failure shows a full-page error or an inline one. worksList is shared with the adapter
 * and changed in place, with a matching notify call after each change.
 */
package com.midato.wenhuahutong.ui.works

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
import com.midato.wenhuahutong.model.WorksDetailInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.WorksListForHotCommentParams
import com.midato.wenhuahutong.network.gsonbean.result.WorksListForHotCommentResult
import com.midato.wenhuahutong.ui.works.adapter.WorksHotCommentAdapter
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.LogUtil

/**
 * 作品列表（热评）
 */
class WorksListForHotCommentFragment : BaseFragment() {

    /**
     * Assigned in setupRecyclerView before the first request is sent, which the later !! uses in
     * the callbacks depend on.
     */
    private var adapter: WorksHotCommentAdapter? = null

    /**
     * Returned by ButterKnife.bind in createContentView and released in onDestroyView.
     */
    private var butterKnifeUnbinder: Unbinder? = null

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    /**
     * The adapter receives this same list instance, so it is cleared and appended in place and
     * never reassigned.
     */
    private val worksList = ArrayList<WorksDetailInfo>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false)
        // Binding here fills the lateinit view fields before onViewCreated calls
        // setupRecyclerView, and reading them before this point would throw.
        butterKnifeUnbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        mRecyclerView.setBackgroundColor(resources.getColor(R.color.base_white_bg_color))
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(DividerFactory.createTransparentDivider(mContext, mContext.resources
                .getDimensionPixelSize(R.dimen.works_for_hot_comment_divider_height), false))
        //这里取消更新change动画效果
        val itemAnimator = mRecyclerView.itemAnimator
        // Only SimpleItemAnimator exposes this switch, so any other animator is left unchanged.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        adapter = WorksHotCommentAdapter(mContext, worksList, loadMoreListener)
        // Stable ids must be enabled before the adapter is attached, as the next line does.
        adapter!!.setHasStableIds(true)
        mRecyclerView.adapter = adapter
        mSwipeRefreshLayout.setOnRefreshListener(refreshAction)

        // The first load sends whatever mOffset and mCursor hold at this point, without resetting
        // them.
        requestHotCommentWorks()
    }

    /**
     * Setting both to zero makes the response handler treat the result as a first page: it
     * replaces the list, and failures go to the full-page views.
     */
    private val refreshAction = {
        LogUtil.info(TAG, "----->onRefresh")

        mCursor = 0
        mOffset = 0

        requestHotCommentWorks()
    }

    private val loadMoreListener = object : BaseLoadMoreDelegationAdapter.LoadMoreListener {
        override fun onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore")

            // Nothing is reset here, so the request carries the accumulated mOffset and the cursor
            // from the last response.
            requestHotCommentWorks()
        }
    }

    private fun requestHotCommentWorks() {
        LogUtil.info(TAG, "----->requestHotCommentWorksList")
        val params = WorksListForHotCommentParams(requestTag)
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.cursor = mCursor
        val request = CommonRequest<Any>(mContext)
        request.requestWithCallback(params, WorksListForHotCommentResult::class.java,
                object : ResponseCallback<WorksListForHotCommentResult> {
                    // The refresh spinner and the adapter's loading state are cleared before the
                    // status is checked, so they end on every outcome.
                    override fun onSuccess(responseObject: WorksListForHotCommentResult) {
                        hideLoadingPager()
                        mSwipeRefreshLayout.setRefreshing(false)
                        adapter!!.resetLoading()
                        if (responseObject.status == 1) {
                            val worksList = responseObject.worksList
                            if (worksList != null && worksList.size > 0) {
                                if (mOffset == 0) {
                                    this@WorksListForHotCommentFragment.worksList.clear()
                                }

                                this@WorksListForHotCommentFragment.worksList.addAll(worksList)
                                // The cursor advances only when items arrive, so an empty page
                                // leaves it unchanged.
                                mCursor = responseObject.cursor
                                if (mOffset == 0) {
                                    adapter!!.notifyDataSetChanged()
                                } else {
                                    // For example, with 20 items shown and 10 arriving, the list
                                    // grows to 30, notifyItemRangeInserted(20, 10) is called, and
                                    // mOffset then becomes 30.
                                    adapter!!.notifyItemRangeInserted(this@WorksListForHotCommentFragment.worksList.size - worksList.size, worksList.size)
                                }

                                mOffset += worksList.size
                            } else {
                                // An empty first page shows the empty view, while an empty later
                                // page tells the adapter that loading has finished.
                                if (mOffset == 0) {
                                    this@WorksListForHotCommentFragment.worksList.clear()
                                    adapter!!.notifyDataSetChanged()

                                    showEmptyView()
                                } else {
                                    adapter!!.onLoadFinished()
                                }
                            }
                        } else {
                            ErrorMessages.showError(mContext, responseObject.errorCode)
                            // At offset 0 the whole page shows an error, while later pages keep
                            // the loaded items and show the failure through the adapter.
                            if (mOffset == 0) {
                                showErrorView()
                            } else {
                                adapter!!.showLoadError()
                            }
                        }
                    }

                    // This failure path chooses the views the same way as a bad status, and shows
                    // the message last.
                    override fun onError(errorCode: Int) {
                        LogUtil.error(TAG, "----->onError: $errorCode")

                        hideLoadingPager()
                        mSwipeRefreshLayout.isRefreshing = false
                        if (mOffset == 0) {
                            showErrorView()
                        } else {
                            adapter!!.showLoadError()
                        }

                        ErrorMessages.showError(mContext, errorCode)
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view bindings once the view is gone, while the fragment and worksList stay
        // alive.
        butterKnifeUnbinder?.unbind()
    }
}
