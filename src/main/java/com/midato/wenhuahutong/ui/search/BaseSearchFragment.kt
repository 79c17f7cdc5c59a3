/*
 * Runs a keyword search for one pager tab and shows paged results in a RecyclerView. Subclasses
 * supply the request, the list parsing and the result class. A keyword arrives through onSearch
 * and is held as pending in searchKeyword; it runs at once only when the tab is visible, and
 * otherwise isSearchEnabled starts it later. searchIfNeeded commits it to keyword, resets mOffset
 * to 0 and calls loadData, whose callback either replaces dataList (offset 0) or appends to it and
 * advances mOffset. Load-more requests reuse the committed keyword, so each page continues the
 * last search that actually ran.
 */
package com.midato.wenhuahutong.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.midato.wenhuahutong.R
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter
import com.midato.wenhuahutong.base.ViewPagerFragment
import com.midato.wenhuahutong.network.base.ApiRequest
import com.midato.wenhuahutong.network.base.CommonRequest
import com.midato.wenhuahutong.network.base.ErrorMessages
import com.midato.wenhuahutong.network.base.ResponseCallback
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult
import com.midato.wenhuahutong.utils.LogUtil

abstract class BaseSearchFragment<T, C: CommonResult> :ViewPagerFragment(), SearchCallback {


    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    private var unbinder:Unbinder? = null

    /**
     * Keyword of the search that last ran; load-more and the duplicate check in isSearchEnabled
     * read it.
     */
    private var keyword:String? = null
    /**
     * Latest keyword passed to onSearch, which may not have run yet because the tab was hidden.
     */
    private var searchKeyword:String? = null

    /**
     * Accumulated results across pages; cleared on a first-page response and appended to on later
     * pages.
     */
    val dataList:ArrayList<T> = ArrayList()
    var adapter:BaseLoadMoreDelegationAdapter?=null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching; ButterKnife then binds recyclerView against it, so
        // recyclerView is usable only after this returns.
        val contentView = inflater.inflate(getLayoutRes(),container,false)

        unbinder = ButterKnife.bind(this,contentView)
        return contentView
    }

    protected val loadMoreListener: BaseLoadMoreDelegationAdapter.LoadMoreListener = object : BaseLoadMoreDelegationAdapter.LoadMoreListener {
        override fun onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");

            if (isDetached) {
                return;
            }
            // Uses the committed keyword, not the pending one, so scrolling continues the current
            // result set; nothing loads before a first search has run.
            val keyword = this@BaseSearchFragment.keyword
            if (!keyword.isNullOrBlank()) {
                loadData(keyword)
            }
        }
    }

    override fun onSearch(keyword: String): Boolean {
        searchKeyword = keyword
        // When hidden, the keyword stays pending and false is returned, so the activity does not
        // count the search as handled.
        return if (userVisibleHint){
            searchNow()
        } else false
    }

    private fun searchIfNeeded():Boolean{
        val keywordLocal = searchKeyword
        // Blank pending keywords are skipped; isValidKeyword accepts every other string.
        return if (keywordLocal.isNullOrBlank() || !isValidKeyword(keywordLocal)) false else{
            keyword = keywordLocal
            // Offset 0 makes loadData's callback treat the response as a first page and clear the
            // old results.
            mOffset = 0

            showLoadingView()
            loadData(keywordLocal)
            true
        }
    }

    protected fun isValidKeyword(keyword:String) = true

    fun loadData(keyword: String) {

        val request = createRequest(keyword)

        val callback = object : ResponseCallback<C> {
            override fun onSuccess(result: C?) {

                // Loading state is reset before any branch, so an error or empty result also
                // clears it.
                hideLoadingPager()
                adapter?.resetLoading();

                // A null result or any status other than 1 counts as a server error; on the first
                // page the old list is cleared and the error view shown, on later pages only the
                // message appears.
                if (result == null || result.status != 1) {
                    //服务端错误
                    ErrorMessages.showError(mContext, result?.errorCode)
                    if (mOffset == 0) {
                        dataList.clear()
                        adapter?.notifyDataSetChanged()
                        showErrorView()
                    }
                } else {

                    val list = parseList(result)

                    if (!list.isNullOrEmpty()){

                        val length = list.size
                        if (mOffset == 0) {
                            //首页刷新 首先清空原有list，再重新加入新数据
                            dataList.clear();

                            // The hook runs before the new items are added, so on a refresh the
                            // subclass sees an emptied dataList.
                            onResultLoaded(true,result)

                            dataList.addAll(list);
                            adapter?.notifyDataSetChanged();

                        } else {

                            onResultLoaded(false,result)
                            dataList.addAll(list);
                            // Only the appended range is announced: with 20 items shown and 10 new
                            // ones, dataList grows to 30 and positions 20 through 29 are inserted.
                            adapter?.notifyItemRangeInserted(dataList.size - list.size, list.size);
                        }

                        // A page shorter than LIMIT_CNT is taken as the last one, so load-more
                        // stops.
                        if (length < LIMIT_CNT) {
                            adapter?.onLoadFinished();
                        }
                        // The offset counts items received, so the next request starts after them.
                        mOffset += length;
                    }else{
                        LogUtil.info(TAG, "----->data size 0");
                        // Zero items on the first page shows the empty view; zero on a later page
                        // just ends paging.
                        if (mOffset == 0) {
                            //第一次加载数据就返回0条数据，显示空试图
                            dataList.clear()
                            adapter?.notifyDataSetChanged()
                            showEmptyView()
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter?.onLoadFinished();
                        }
                    }
                }
            }

            override fun onError(errorCode: Int) {
                LogUtil.error(TAG, "----->onError: $errorCode");
                hideLoadingPager()

                ErrorMessages.showError(mContext, errorCode);
                // Transport errors leave dataList as it is; the first page switches to the error
                // view, later pages let the adapter show a load error.
                if (mOffset == 0) {
                    showErrorView()
                } else {
                    adapter?.showLoadError()
                }
            }
        }

        // getResultClass gives the type the response is deserialized into, matching the callback's
        // type C.
        CommonRequest<C>(mContext).requestWithCallback(request,getResultClass(), callback)
    }

    open fun getLayoutRes(): Int {
        return R.layout.fragment_common_list
    }

    /**
     * Hook for reading extra fields of a successful non-empty response; isRefresh is true for the
     * first page.
     */
    open fun onResultLoaded(isRefresh: Boolean, result: C){

    }

    override fun onInvisible() {

    }

    override fun onVisible() {

    }

    override fun initData() {

    }

    /**
     * 初始化页面背景
     */
    override fun initPrepare(){
        hideLoadingPager()
        mRootView.setBackgroundColor(resources.getColor(R.color.base_gray_bg_color));
    }

    override fun isSearchEnabled(): Boolean {
        // Called by the activity while its pager scrolls; a search runs only when the pending
        // keyword differs from the last one run. After searching "a" and then receiving "b" while
        // hidden, scrolling here runs "b" once, after which both fields hold "b" and later calls
        // return false.
        return if (searchKeyword.isNullOrBlank() || searchKeyword == keyword){
            false
        } else{
            searchIfNeeded()
        }
    }

    open fun searchNow():Boolean{
        return searchIfNeeded()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached while recyclerView is still bound; unbind follows.
        recyclerView.adapter = null
        unbinder?.unbind()
    }

    /**
     * 根据搜索关键词，创建网络请求
     */
    abstract fun createRequest(keyword: String):ApiRequest

    /**
     * 解析，存放在Result中的list数据，各子类不同，交给子类处理
     */
    abstract fun parseList(result: C): List<T>?

    /**
     * 返回此网络请求对应的数据结果实体的class类
     */
    abstract fun getResultClass(): Class<C>
}
