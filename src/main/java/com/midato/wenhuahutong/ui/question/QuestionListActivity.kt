/*
 * Lists questions in a paged, pull-to-refresh list inside an activity whose toolbar can close it.
 * onCreate sets the layout, and initViews wires the RecyclerView and adapter and then sends the
 * first loadData. Each request passes offset, limit and cursor, and the callback either replaces
 * the items list at offset 0 or appends to it and reports only the inserted range to the adapter.
 * onRefresh resets offset and cursor before reloading, and onLoadMore appends unless a refresh is
 * running. Tapping a row goes through onItemClick to openQuestion, which opens that question's
 * detail screen.
 */
package com.midato.wenhuahutong.ui.question

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseActivity
import com.midato.wenhuahutong.base.BaseAdapter
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.model.QuestionInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.QuestionListParams
import com.midato.wenhuahutong.network.gsonbean.result.QuestionListResult
import com.midato.wenhuahutong.ui.question.adapter.QuestionListAdapter
import com.midato.wenhuahutong.utils.DividerFactory
import com.midato.wenhuahutong.utils.IntentNavigator
import com.midato.wenhuahutong.utils.LogUtil

/**
 * description: 问答列表
 */
class QuestionListActivity : BaseActivity(),
        SwipeRefreshLayout.OnRefreshListener,
        BaseAdapter.OnItemClickListener<Any>,
        BaseLoadMoreAdapter.LoadMoreListener {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    private lateinit var mAdapter: QuestionListAdapter
    /**
     * Backing list that the adapter is built over; each change here is followed by a matching
     * notify call.
     */
    private val items = ArrayList<QuestionInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createContentView(R.layout.activity_common_refresh_list)
        initViews()
    }

    private fun initViews() {
        initToolbar(R.id.toolbar)
        // The toolbar title comes from a string resource rather than from a layout default.
        findViewById<TextView>(R.id.tool_bar_title).setText(R.string.goto_answer)

        mRecyclerView = findViewById(R.id.recycler_view)
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)

        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext))

        (mRecyclerView.itemAnimator as? SimpleItemAnimator)
                ?.supportsChangeAnimations = false

        // The adapter receives this activity as its load-more listener and, on the next line, as
        // its item-click listener.
        mAdapter = QuestionListAdapter(mContext, items, this)
        mAdapter.setOnItemClickListener(this)
        mRecyclerView.adapter = mAdapter

        mSwipeRefreshLayout.setOnRefreshListener(this)

        //加载数据
        loadData()
    }

    /**
     * 获取列表数据
     */
    private fun loadData() {
        val params = QuestionListParams(requestTag)
        params.offset = mOffset
        params.limit = LIMIT_CNT
        params.cursor = mCursor

        CommonRequest<Any>(mContext).requestWithCallback(params,
                QuestionListResult::class.java,
                object : ResponseCallback<QuestionListResult> {
                    override fun onSuccess(response: QuestionListResult) {
                        hideLoadingPager()
                        mSwipeRefreshLayout.isRefreshing = false
                        // The load-more state is reset on every success, before the status is
                        // checked.
                        mAdapter.resetLoadMore()
                        if (response.status == 1) {
                            val data = response.questionList
                            if (data != null && data.size > 0) {
                                // A zero offset means a first page or a refresh, so the new page
                                // replaces all old rows.
                                if (mOffset == 0) {
                                    items.clear()
                                    items.addAll(data)
                                    mAdapter.notifyDataSetChanged()
                                } else {
                                    items.addAll(data)
                                    // The new rows start right after the old ones. For example, 10
                                    // existing rows plus a page of 10 give a size of 20, so
                                    // insertStart is 10 and insertCount is 10. getRealPosition
                                    // maps that list index to the adapter position before the
                                    // insert is announced.
                                    val insertStart = items.size - data.size
                                    val insertCount = data.size
                                    mAdapter.notifyItemRangeInserted(
                                            mAdapter.getRealPosition(insertStart), insertCount)
                                }
                                //修改偏移值
                                mOffset += LIMIT_CNT
                                // The offset has just moved forward by LIMIT_CNT whatever the page
                                // size, e.g. from 0 to the limit after the first page; the cursor
                                // comes from the response.
                                mCursor = response.cursor
                            } else {
                                //如果返回数据为空
                                LogUtil.info(TAG, "----->data size 0")
                                // An empty first page clears the list; an empty later page marks
                                // the end of loading.
                                if (mOffset == 0) {
                                    items.clear()
                                    mAdapter.notifyDataSetChanged()
                                } else {
                                    LogUtil.info(TAG, "----->no more data")
                                    // Paging ends only when a later page comes back empty; a short
                                    // page still leaves load-more active.
                                    mAdapter.showLoadFinish()
                                }
                            }
                        } else {
                            ErrorMessages.showError(mContext, response.errorCode)
                            // A failed first page shows the full error view, while a failed append
                            // keeps the current rows and puts the adapter into its load-error
                            // state.
                            if (mOffset == 0) {
                                showErrorView()
                            } else {
                                mAdapter.showLoadError()
                            }
                        }
                    }

                    // Transport failures take the same offset-based split, after the spinner and
                    // loading page are cleared.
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
     * Both paging values go back to zero so the reply replaces the whole list.
     */
    override fun onRefresh() {
        mCursor = 0
        mOffset = 0
        loadData()
    }

    /**
     * A load-more is skipped while the refresh spinner shows, so it cannot race the reset offset;
     * exceptions are only printed.
     */
    override fun onLoadMore() {
        try {
            //正在刷新则不加载更多
            if (mSwipeRefreshLayout.isRefreshing) {
                return
            }
            loadData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击事件处理
     */
    fun openQuestion(i: Int, info: QuestionInfo?) {
        // The position is not used; a null info passes a null question id on to the navigator.
        IntentNavigator.getInstance().openQuestionDetail(mContext, info?.questionId)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's home button closes this activity; any other item goes to the base
        // handling.
        return when(item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    }

    override fun onItemClick(position: Int, data: Any?) {
        // The cast needs the clicked row's data to be a QuestionInfo or null; any other type
        // throws ClassCastException.
        openQuestion(position, data as QuestionInfo?)
    }
}
