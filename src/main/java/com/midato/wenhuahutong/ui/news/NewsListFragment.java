/*
 * Shows a paged news list, headed by a row of news sources, loaded through BannerNewsParams
 * requests. initPrepare wires the RecyclerView, adapter and swipe-refresh layout. initData, the
 * swipe gesture and reload() each start a page-0 load, and the adapter's load-more callback
 * requests the next page. Each page-0 request bumps loadGeneration, and every callback compares it
 * with the generation it captured, so only the latest reset and the load-mores after it change
 * items, page or the adapter.
 */
package com.midato.wenhuahutong.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.temp.HeaderNewsHomeInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.BannerNewsParams;
import com.midato.wenhuahutong.network.gsonbean.result.BannerNewsResult;
import com.midato.wenhuahutong.ui.news.adapter.NewsHomeListAdapter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class NewsListFragment extends ViewPagerFragment
        implements Reloadable {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Returned by ButterKnife.bind in createContentView and used in onDestroyView to release the
     * bound views; it stays null until the view is created.
     */
    private Unbinder unbinder;
    /**
     * Backing list shared with the adapter by reference. Index 0 holds the header item when the
     * last page-0 response carried a sourceList; news items follow in load order.
     */
    private ArrayList<StoreItem> items = new ArrayList<>();
    private NewsHomeListAdapter adapter;

    /**
     * Next page to request on load-more. It is set to the page that responded, then incremented
     * only when that page returned news, so an empty page leaves it unchanged.
     */
    private int page = 0;

    /** Bumped on every page-0 load; responses from an older generation are ignored. */
    private int loadGeneration = 0;

    /**
     * Held as a field so reload() can run the same refresh path that the swipe gesture uses.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = this::refreshList;

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener
            = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Load-more is skipped while a refresh spinner shows; a load-more still pending
                // when a page-0 reset starts is ignored when it returns.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadNews(page);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_refresh_list, root, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initPrepare() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Change animations are turned off so item-change notifications redraw rows without the
        // default cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter = new NewsHomeListAdapter(mContext, items, loadMoreListener);
        // Stable ids are enabled before setAdapter, since RecyclerView.Adapter rejects this change
        // once it has observers.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
        loadNews(0);
    }

    /**
     * Requests one page of LIMIT_CNT news items. pageNo 0 means a reset that replaces the list;
     * any other value appends to it.
     */
    private void loadNews(final int pageNo) {
        BannerNewsParams params = new BannerNewsParams(getRequestTag());
        params.page = pageNo;
        params.limit = LIMIT_CNT;
        // Only a page-0 request starts a new generation, and later pages reuse it so their
        // responses are still accepted. For example, the initial load plus two refreshes give
        // generation 3, and a load-more then captures 3.
        if (pageNo == 0) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        new CommonRequest<>(mContext).requestWithCallback(params,
                BannerNewsResult.class, new ResponseCallback<BannerNewsResult>() {
                    @Override
                    public void onSuccess(BannerNewsResult result) {
                        // A stale response is dropped before it can touch the rebuilt list. For
                        // example, a load-more captured at generation 2 that returns after a
                        // refresh moved the counter to 3 is ignored.
                        if (generation != loadGeneration) {
                            return;
                        }
                        hideLoadingPager();
                        mSwipeRefreshLayout.setRefreshing(false);
                        adapter.resetLoading();
                        if (result.status == 1) {
                            // page is set to the responding page before branching, so a page-0
                            // response also pulls page back to 0 after earlier load-mores.
                            page = pageNo;

                            // On reset the list is rebuilt, and the header is added only when
                            // sourceList is present. The header holds its own copy of the sources.
                            if (page == 0) {
                                items.clear();
                                if (result.sourceList != null) {
                                    HeaderNewsHomeInfo headerItem = new HeaderNewsHomeInfo();
                                    headerItem.sourceList.clear();
                                    headerItem.sourceList.addAll(result.sourceList);
                                    items.add(headerItem);
                                }
                            }
                            ArrayList<NewsInfo> data = result.newsList;
                            if (data != null && data.size() > 0) {
                                items.addAll(data);
                                if (page == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // The inserted range starts at the old size. For example, 21
                                    // items after adding 10 gives start 11 and count 10, which is
                                    // positions 11 to 20.
                                    adapter.notifyItemRangeInserted(items.size() - data.size(), data.size());
                                }
                                page++;
                            } else {
                                // An empty page-0 response still needs a full refresh because the
                                // list was just cleared and may hold only the header.
                                // onLoadFinished follows in either case.
                                if (page == 0) {
                                    adapter.notifyDataSetChanged();
                                }
                                adapter.onLoadFinished();
                            }
                        } else {
                            // On a failure status the error view replaces an empty list, and a
                            // failed later page shows the adapter's load error. A failed reset
                            // keeps the existing items, because clearing happens only on status 1.
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (items.size() == 0) {
                                showErrorView();
                            } else if (pageNo != 0) {
                                adapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int status) {
                        LogUtil.error(TAG, "----->onError: "+status);
                        if (generation != loadGeneration) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        ErrorMessages.showError(mContext, status);
                        if (items.size() == 0) {
                            showErrorView();
                        } else if (pageNo != 0) {
                            adapter.showLoadError();
                        }
                    }
                });
    }

    private void refreshList() {
        LogUtil.info(TAG, "----->onRefresh");
        loadNews(0);
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings made in createContentView; the null check covers a
        // view that was never created.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void reload() {
        LogUtil.info(TAG, "----->onScrollTop");
        try {
            mRecyclerView.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
