/*
 * Shows the home recommendation feed in a two-column staggered grid and loads it page by page from
 * the server. loadRecommendPage is the single entry point: pull-to-refresh, reload and initData
 * call it with page 0, which clears the list and inserts a header, while the adapter's load-more
 * callback asks for currentPage. Paging state is taken from each successful response and sent back
 * on the next request. Response handling touches the bound views and homeAdapter, so it relies on
 * initPrepare having run. onDestroyView detaches the adapter and unbinds the views.
 */
package com.midato.wenhuahutong.ui.home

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
import com.midato.wenhuahutong.model.temp.HomeHeaderInfo
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.params.HomeRecommendParams
import com.midato.wenhuahutong.network.gsonbean.result.NewHomeResult
import com.midato.wenhuahutong.ui.store.item.StoreItem
import com.midato.wenhuahutong.utils.LogUtil
import com.midato.wenhuahutong.utils.TipManager

/**
 * 首页: 瀑布流显示书法作品, 原创作品, 作品评论, 名家动态
 *
 */

class NewHomeFragment : ViewPagerFragment(), Reloadable {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        // The unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView)
        return rootView
    }

    private var unbinder: Unbinder? = null

    @BindView(R.id.recycler_view)
    lateinit var mRecyclerView: RecyclerView

    @BindView(R.id.swipe_refresh)
    lateinit var mSwipeRefreshLayout: MySwipeRefreshLayout

    @BindView(R.id.tooltip_view)
    lateinit var mTooltipView: View

    private var homeAdapter: NewHomeAdapter? = null

    /**
     * This is the list handed to the adapter. The fragment mutates it and then makes the matching
     * notify call itself.
     */
    private val items = ArrayList<StoreItem>()

    /**
     * Sent only on page-0 requests. It is replaced only when a refresh response carries a
     * non-empty value, so an empty answer keeps the previous id.
     */
    private var latestWorksId: String = ""
    /**
     * Taken from a page-0 response and sent with every later load-more request.
     */
    private var needRandomWorks: Int = 0
    /**
     * After each non-empty successful load, this holds the page to request next.
     */
    private var currentPage: Int = 0

    /**
     * Taken from every successful response and sent on load-more requests; page-0 requests always
     * send 0.
     */
    private var worksCursor: Int = 0


    private val refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // Swipe-down always restarts from page 0.
            loadRecommendPage(0)
        }
    }

    private val loadMoreListener = object : BaseLoadMoreDelegationAdapter.LoadMoreListener {
        override fun onLoadMore() {
            LogUtil.info(TAG, "----->start load more")
            // Requests currentPage, which the last non-empty successful load advanced to the next
            // page.
            loadRecommendPage(currentPage)
        }
    }


    /**
     * 获取首页推荐列表
     */
    private fun loadRecommendPage(page: Int) {
        val request = HomeRecommendParams(requestTag)
        request.page = page


        // Page 0 starts the cursor over and sends latestWorksId. Later pages send the stored
        // cursor and needRandomWorks instead.
        request.worksCursor = if (page == 0) 0 else worksCursor
        if (page == 0) {
            request.latestWorksId = latestWorksId
        } else {
            request.needRandomWorks = needRandomWorks
        }

        CommonRequest<Any>(mContext).requestWithCallback(request, NewHomeResult::class.java, object : ResponseCallback<NewHomeResult> {
            override fun onSuccess(result: NewHomeResult?) {

                // Loading state is cleared for any response, including a null result or a status
                // other than 1, which otherwise change nothing.
                hideLoadingPager()
                mSwipeRefreshLayout.isRefreshing = false
                homeAdapter?.resetLoading()

                if (result != null && result.status == 1) {
                    // currentPage is set to the page just fetched before the list is touched.
                    currentPage = page
                    worksCursor = result.worksCursor

                    if (currentPage == 0) {
                        needRandomWorks = result.needRandomWorks
                        //如果服务器有返回 最新作品的ID 才覆盖当前值
                        if (!result.latestWorksId.isNullOrEmpty()) {
                            latestWorksId = result.latestWorksId
                        }

                        // The list is cleared even if the new page turns out to be empty.
                        items.clear()
                    }

                    val recommendList = result.recommendList
                    if (recommendList != null && recommendList.isNotEmpty()) {
                        items.addAll(recommendList)

                        // Example: a refresh returning 10 items leaves the header plus 10 items
                        // (11 in all) and currentPage 1. A load-more of 8 then inserts 8 items
                        // starting at position 11, giving 19 items and currentPage 2.
                        if (currentPage == 0) {

                            val headerInfo = HomeHeaderInfo()
                            headerInfo.poetryInfo = result.poetryInfo
                            // 添加至头部
                            items.add(0, headerInfo)

                            homeAdapter?.notifyDataSetChanged()
                        } else {
                            // The new rows sit at the end of the list, so their first position is
                            // the list size minus their count.
                            homeAdapter?.notifyItemRangeInserted(items.size - recommendList.size, recommendList.size)

                            TipManager.showHomeRefreshTip(mContext, mTooltipView)
                        }

                        //递增Page
                        currentPage++
                    } else {
                        // An empty page 0 still needs a full refresh to show the cleared list. In
                        // every empty case the adapter is told loading has finished, and
                        // currentPage is not advanced, so a later load-more asks for this page
                        // again.
                        if (currentPage == 0) {
                            homeAdapter?.notifyDataSetChanged()
                        }
                        homeAdapter?.onLoadFinished()
                    }
                }
            }

            override fun onError(i: Int) {
                mSwipeRefreshLayout.isRefreshing = false

                ErrorMessages.showError(mContext, i)

                // With nothing loaded, the whole error view replaces the list. With items shown,
                // only a failed load-more reports the error inside the adapter, and a failed
                // refresh leaves the old list in place.
                if (items.isEmpty()) {
                    showErrorView()
                } else {
                    if (page != 0) {
                        homeAdapter?.showLoadError()
                    }
                }
            }
        })
    }


    override fun initPrepare() {

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener)

        // 瀑布流推荐内容
        val gap = resources.getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit)

        mRecyclerView.setHasFixedSize(true)
        // The side padding and the divider decoration use the same gap, so the outer edges and the
        // space between the two columns match.
        mRecyclerView.setPadding(gap, 0, gap, 0)

        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.layoutManager = manager
        mRecyclerView.addItemDecoration(StaggeredGridDividerDecoration(2, gap, true))


        val itemAnimator = mRecyclerView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Change animations are turned off, so the adapter's notifyItemChanged calls rebind
            // rows without the default cross-fade.
            itemAnimator.supportsChangeAnimations = false
        }

        homeAdapter = NewHomeAdapter(mContext, items, true, loadMoreListener)
        // Stable ids come from NewHomeAdapter.getItemId, which returns the position.
        homeAdapter?.setHasStableIds(true)
        mRecyclerView.adapter = homeAdapter
    }

    override fun initData() {
        loadRecommendPage(0)
    }



    override fun onVisible() {

    }

    override fun onInvisible() {

    }

    override fun reload() {
        LogUtil.info(TAG, "----->onScrollTop")
        try {
            // Scrolls to the top and shows the spinner before starting a page-0 load. Any
            // exception, such as one from a view that is not yet bound, is printed and ignored.
            mRecyclerView.scrollToPosition(0)
            mSwipeRefreshLayout.isRefreshing = true
            refreshListener.onRefresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the banner auto-scroll before the views are destroyed.
        homeAdapter?.refreshBanner()

        // Removing the adapter calls its onDetachedFromRecyclerView, which unregisters it from
        // EventBus.
        mRecyclerView.adapter = null
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }
}
