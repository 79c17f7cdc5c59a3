/*
 * Shows video posts in a two-column staggered grid, with pull-to-refresh and load-more. One
 * requestPage function serves the first load, refresh, reload and load-more. Page 0 replaces the
 * shared postList, and any other page appends to it. The page counter then advances so that the
 * next load-more asks for the following page. postList is the same list the adapter displays, so
 * each change to it is followed by a notify call on the adapter.
 */
package com.midato.wenhuahutong.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.Reloadable
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.SimpleRecommendPostListByRandomParams
import com.midato.wenhuahutong.network.gsonbean.result.PostListResult
import com.midato.wenhuahutong.ui.explore.adapter.PostFlowAdapter
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.LogUtil

class ShortVideoListFragment : ViewPagerFragment(), Reloadable {
    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    /**
     * The adapter receives this list, so it must only be changed together with a matching adapter
     * notify call.
     */
    private val postList: ArrayList<StoreItem> = arrayListOf()

    private var unbinder: Unbinder? = null

    /**
     * Number of the next page to request; after a non-empty page 0 it becomes 1.
     */
    private var page = 0
    private var adapter: PostFlowAdapter? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun initPrepare() {
        mRootView.setBackgroundColor(resources.getColor(R.color.base_gray_bg_color))

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener)

        val layoutSpace = resources.getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit)

        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setPadding(layoutSpace, 0, layoutSpace, 0)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.addItemDecoration(StaggeredGridDividerDecoration(2, layoutSpace))
        val itemAnimator = mRecyclerView.itemAnimator
        // Turning off change animations stops items from flashing when they are rebound in place.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        adapter = PostFlowAdapter(mContext, postList, false, loadMoreListener)
        adapter?.setHasStableIds(true)
        mRecyclerView.adapter = adapter
    }

    override fun initData() {
        requestPage(0)
    }

    private fun requestPage(pageNumber: Int) {
        // Only limit and isVideo are set on the params; pageNumber is used locally, to choose
        // between replacing and appending.
        val getCommentsParams = SimpleRecommendPostListByRandomParams(requestTag)
        getCommentsParams.limit = LIMIT_CNT
        getCommentsParams.isVideo = 1

        val commonRequest = CommonRequest<PostListResult>(mContext)
        commonRequest.requestWithCallback(
            getCommentsParams,
            PostListResult::class.java,
            object :
            ResponseCallback<PostListResult> {
                override fun onSuccess(result: PostListResult?) {
                    // These resets run for every reply, even one with a failing status, so the
                    // spinner and load-more footer never stay stuck.
                    hideLoadingPager()
                    mSwipeRefreshLayout.isRefreshing = false
                    adapter?.resetLoading()
                    // A null result or a status other than 1 leaves the list and page untouched.
                    if (result != null && result.status == 1) {
                        page = pageNumber

                        // A refresh clears and notifies first, so an empty reply still leaves an
                        // empty grid rather than stale items.
                        if (page == 0) {
                            postList.clear()
                            adapter?.notifyDataSetChanged()
                        }
                        // This local postList shadows the field, which is why the field is reached
                        // through this@ShortVideoListFragment.
                        val postList = result.postList
                        if (postList != null && postList.size > 0) {
                            this@ShortVideoListFragment.postList.addAll(postList)
                            if (page == 0) {
                                adapter?.notifyDataSetChanged()
                            } else {
                                // Example: with 20 items and 10 new ones, the size becomes 30, so
                                // the inserted range starts at 20 with a count of 10.
                                adapter?.notifyItemRangeInserted(this@ShortVideoListFragment.postList.size - postList.size, postList.size)
                            }
                            ++page
                        } else {
                            // 加载完毕
                            adapter?.onLoadFinished()
                        }
                    }
                }

                override fun onError(code: Int) {
                    mSwipeRefreshLayout.isRefreshing = false
                    ErrorMessages.showError(mContext, code)
                    // With nothing shown, the full error view replaces the grid. With items shown,
                    // only a failed load-more marks the footer as failed, and a failed refresh
                    // keeps the old items.
                    if (postList.isEmpty()) {
                        showErrorView()
                    } else {
                        if (pageNumber != 0) {
                            adapter?.showLoadError()
                        }
                    }
                }
            }
        )
    }

    /**
     * Used both by the swipe gesture and by reload().
     */
    private val refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            requestPage(0)
        }
    }

    private val loadMoreListener = object : BaseLoadMoreDelegationAdapter.LoadMoreListener {
        override fun onLoadMore() {
            LogUtil.info(TAG, "----->start load more")
            requestPage(page)
        }
    }


    override fun onVisible() {
    }

    override fun onInvisible() {
    }

    override fun reload() {
        LogUtil.info(TAG, "----->onScrollTop")
        try {
            mRecyclerView.scrollToPosition(0)
            // Setting isRefreshing shows the spinner but does not call the listener, so onRefresh
            // is called directly afterward.
            mSwipeRefreshLayout.isRefreshing = true
            refreshListener.onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before unbinding, so the RecyclerView drops its adapter when the
        // fragment's view goes away.
        mRecyclerView.adapter = null
        unbinder?.unbind()
    }
}
