/*
 * Shows the question-home feed as a paged, pull-to-refresh list. createContentView inflates the
 * layout and wires the RecyclerView, adapter and refresh listener, and initData then starts the
 * first loadData. loadData sends offset, limit and cursor, and its callback rebuilds or extends
 * the items list the adapter reads, moving mOffset and mCursor forward after each non-empty page.
 * onRefresh resets both to zero before loading, so offset 0 marks a fresh first page, while
 * onLoadMore appends the next page unless a refresh is showing.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.Reloadable
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.temp.LatestQuestionListInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.QuestionHomeParams
import com.midato.wenhuahutong.network.gsonbean.result.QuestionHomeResult
import com.midato.wenhuahutong.ui.question.adapter.QuestionHomeListAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.LogUtil

/**
 * 问答主页列表
 */
class QuestionHomeFragment : ViewPagerFragment(), SwipeRefreshLayout.OnRefreshListener,
        BaseLoadMoreDelegationAdapter.LoadMoreListener, Reloadable {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    private lateinit var mAdapter: QuestionHomeListAdapter
    /**
     * The adapter is built over this list and is notified after each change here; it holds an
     * optional LatestQuestionListInfo header at index 0, followed by the answer-and-question
     * entries.
     */
    private val items = ArrayList<StoreItem>()

    override fun initPrepare() {
    }

    override fun initData() {
        // The first request uses whatever mOffset and mCursor hold at this point; only onRefresh
        // resets them to zero.
        loadData()
    }

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?,
                                   savedInstanceState: Bundle?): View? {
        // The non-null assertion means a null inflater throws here rather than returning no view.
        val rootView = inflater!!.inflate(R.layout.fragment_common_refresh_list,
                container, false)

        initViews(rootView)
        return rootView
    }

    private fun initViews(rootView: View) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view)
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)

        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext))

        (mRecyclerView.itemAnimator as? SimpleItemAnimator)
                ?.supportsChangeAnimations = false

        // The adapter gets this fragment as its load-more listener, so reaching the end of the
        // list calls onLoadMore below.
        mAdapter = QuestionHomeListAdapter(mContext, items, this)
        mRecyclerView.adapter = mAdapter

        mSwipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * 从服务器获取数据
     */
    private fun loadData() {
        val params = QuestionHomeParams(requestTag)
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.cursor = mCursor

        CommonRequest<Any>(mContext).requestWithCallback(params, QuestionHomeResult::class.java,
                object : ResponseCallback<QuestionHomeResult> {
                    override fun onSuccess(response: QuestionHomeResult) {
                        // Every success response clears the loading page, the refresh spinner and
                        // the adapter's loading state before the status is checked.
                        hideLoadingPager()
                        mSwipeRefreshLayout.isRefreshing = false
                        mAdapter.resetLoading()
                        if (response.status == 1) {
                            val data = response.answerAndQuestionList
                            if (data != null && data.size > 0) {
                                // A zero offset means a first page or a refresh, so the old rows
                                // are dropped; latest questions, when present, are wrapped into
                                // one header item ahead of the page, e.g. 3 latest questions and
                                // 10 answers give 11 rows.
                                if (mOffset == 0) {
                                    items.clear()
                                    if ((response.latestQuestionList?.size ?: 0) > 0) {
                                        val topItem = LatestQuestionListInfo()
                                        topItem.questionList = ArrayList(response.latestQuestionList)
                                        items.add(topItem)
                                    }
                                }
                                // The page is appended after any header, and the whole list is
                                // redrawn rather than only the new range.
                                items.addAll(data)
                                mAdapter.notifyDataSetChanged()
                                //修改偏移值
                                mOffset += data.size
                                // The offset has just grown by the rows actually received, with
                                // the header not counted, e.g. 0 to 10 after ten answers; the
                                // server's cursor is stored for the next request.
                                mCursor = response.cursor
                                // A short page, e.g. 7 rows with a limit of 10, is taken as the
                                // last one and stops further load-more calls.
                                if(data.size < LIMIT_CNT){
                                    mAdapter.onLoadFinished()
                                }
                            } else {
                                //如果返回数据为空
                                LogUtil.info(TAG, "----->data size 0")
                                // An empty first page clears the list so nothing is shown; an
                                // empty later page only ends paging.
                                if (mOffset == 0) {
                                    items.clear()
                                    mAdapter.notifyDataSetChanged()
                                } else {
                                    LogUtil.info(TAG, "----->no more data")
                                    mAdapter.onLoadFinished()
                                }
                            }
                        } else {
                            ErrorMessages.showError(mContext, response.errorCode)
                            // A failed first page swaps in the full error view, while a failed
                            // append keeps the rows already shown and puts the adapter into its
                            // load-error state.
                            if (mOffset == 0) {
                                showErrorView()
                            } else {
                                mAdapter.showLoadError()
                            }
                        }
                    }

                    // Transport failures follow the same offset-based split as a non-1 status, but
                    // the adapter's loading state is not reset here.
                    override fun onError(error: Int) {
                        LogUtil.error(TAG, "----->onError: $error")
                        hideLoadingPager()
                        mSwipeRefreshLayout.isRefreshing = false
                        ErrorMessages.showError(mContext, error)
                        if (mOffset == 0) {
                            showErrorView()
                        } else {
                            mAdapter.showLoadError()
                        }
                    }

                })
    }

    /**
     * Both paging values go back to zero so the callback treats the reply as a fresh first page.
     */
    override fun onRefresh() {
        mCursor = 0
        mOffset = 0
        loadData()
    }
    override fun onLoadMore() {
        try {
            // Skipping while the refresh spinner shows keeps a load-more request from running
            // against the offset that onRefresh has just reset; any exception is only printed.
            if (mSwipeRefreshLayout.isRefreshing) {
                return
            }
            loadData()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    /**
     * Reloading here only scrolls back to the first row; no request is sent.
     */
    override fun reload() {
        LogUtil.info(TAG, "----->onScrollTop")
        try {
            mRecyclerView.scrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
