/*
 * Shows a pull-to-refresh, paged list of question-and-answer items, optionally limited to one
 * author. Fragment arguments supply the author filter and whether swipe refresh is enabled, and
 * initData triggers the first loadQuestions. Each request sends the offset, limit and cursor held
 * by the base fragment. A successful page is appended to items, moves the offset on by LIMIT_CNT
 * and replaces the cursor. onRefresh resets paging and bumps requestGeneration so that replies to
 * earlier requests are dropped, while onLoadMore from the adapter continues from the current
 * offset unless a refresh is running.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.QuestionAnswerListParams
import com.midato.wenhuahutong.network.gsonbean.result.QuestionAnswerListResult
import com.midato.wenhuahutong.ui.question.adapter.QuestionHomeListAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.LogUtil

class AnswerListFragment : ViewPagerFragment(), SwipeRefreshLayout.OnRefreshListener,
    BaseLoadMoreDelegationAdapter.LoadMoreListener {

    private var targetUserId:String? = null
    /**
     * Passed to the adapter by reference, so every change here must be followed by a notify call
     * on mAdapter.
     */
    private val items = ArrayList<StoreItem>()
    private lateinit var mAdapter: QuestionHomeListAdapter
    private lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private var refreshEnabled = true
    /**
     * Counts refreshes. Each request captures the value it started with and ignores its reply if
     * the value has changed since.
     */
    private var requestGeneration = 0

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion throws if the framework passes a null inflater.
        val view = inflater!!.inflate(R.layout.fragment_common_refresh_list, container, false)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        targetUserId = arguments?.getString("target_user_id")
        // Defaults to true both when the key is absent and when there are no arguments at all.
        refreshEnabled = arguments?.getBoolean("refresh_enabled", true) ?: true

        mRecyclerView = view.findViewById(R.id.recycler_view)
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext))

        var itemAnimator:RecyclerView.ItemAnimator? = mRecyclerView.itemAnimator
        // Turning off change animations stops rows from cross-fading when notifyDataSetChanged
        // rebinds them.
        if (itemAnimator is SimpleItemAnimator) {
            val simpleItemAnimator:SimpleItemAnimator = itemAnimator
            simpleItemAnimator.supportsChangeAnimations = false
        }

        mAdapter = QuestionHomeListAdapter(mContext, items, this)
        mRecyclerView.adapter = mAdapter

        mSwipeRefreshLayout.isEnabled = refreshEnabled
        mSwipeRefreshLayout.setOnRefreshListener(this)
    }

    override fun initPrepare() {

    }

    override fun initData() {
        loadQuestions()
    }

    private fun loadQuestions() {
        val params = QuestionAnswerListParams(requestTag)
        // A null or empty target id leaves authorUserId unset, so the request is not filtered by
        // author.
        if (!TextUtils.isEmpty(targetUserId)) {
            params.authorUserId = targetUserId
        }
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.cursor = mCursor
        // Suppose a load-more starts at generation 0 and the user then refreshes, making it 1.
        // When the old reply arrives, 0 != 1, so it is ignored and cannot append an old page after
        // the reset.
        val generation = requestGeneration


        CommonRequest<Any>(mContext).requestWithCallback(params, QuestionAnswerListResult::class.java,
            object:ResponseCallback<QuestionAnswerListResult> {
                override fun onSuccess(response: QuestionAnswerListResult) {
                    if (generation != requestGeneration) return
                    hideLoadingPager()
                    mSwipeRefreshLayout.isRefreshing = false
                    // Clears the adapter's loading state before the response decides what comes
                    // next.
                    mAdapter.resetLoading()

                    if (response.status == 1) {
                        val list = response.answerAndQuestionList
                        // A null list is counted as zero items.
                        val listSize = list?.size ?: 0

                        if (listSize > 0) {
                            //有数据
                            if (mOffset == 0) {
                                items.clear()
                            }
                            items.addAll(list!!)
                            mAdapter.notifyDataSetChanged()

                            // The offset grows by the full LIMIT_CNT even when the page held fewer
                            // items.
                            mOffset += LIMIT_CNT
                            mCursor = response.cursor
                        } else {
                            LogUtil.info(TAG, "----->data size 0")
                            // An empty first page clears the list and shows the empty view. An
                            // empty later page only tells the adapter that no more data exists.
                            if (mOffset == 0) {
                                //No data
                                items.clear()
                                mAdapter.notifyDataSetChanged()
                                showEmptyView(false)
                            } else {
                                //没有更多数据了
                                LogUtil.info(TAG, "----->no more data")
                                mAdapter.onLoadFinished()
                            }
                        }
                    } else {
                        ErrorMessages.showError(mContext, response.errorCode)
                        // A failure on the first page replaces the whole view. A failure on a
                        // later page shows an inline load error and keeps the items already
                        // loaded.
                        if (mOffset == 0) {
                            showErrorView()
                        } else {
                            mAdapter.showLoadError()
                        }
                    }
                }

                override fun onError(error: Int) {
                    // A reply to an outdated request is dropped before it touches the refresh
                    // spinner or the error views.
                    if (generation != requestGeneration) return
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

    override fun onInvisible() {

    }

    override fun onVisible() {

    }

    override fun onRefresh() {
        // Invalidates pending replies, then resets cursor and offset so the next response replaces
        // the list from the start.
        requestGeneration++
        mCursor = 0
        mOffset = 0
        loadQuestions()
    }

    override fun onLoadMore() {
        try {
            // Skips paging while a refresh is running, since that refresh will reset the offset
            // and replace the items.
            if (!mSwipeRefreshLayout.isRefreshing) {
                loadQuestions()
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
