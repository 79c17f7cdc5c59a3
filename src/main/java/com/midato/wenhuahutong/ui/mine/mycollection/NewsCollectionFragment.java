/*
 * Shows the user's collected news as a paged list with pull-to-refresh and a long-press option to
 * remove an item from the collection. initPrepare sets up the list, adapter and listeners;
 * initData loads the first page; load-more requests fetch later pages using mOffset, LIMIT_CNT and
 * mCursor from the base fragment. Each request captures mRefreshGeneration, so replies started
 * before a refresh are dropped. Removing an item calls the collect API and, when the reply allows
 * it, deletes the row and moves mOffset back by one.
 */
package com.midato.wenhuahutong.ui.mine.mycollection;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyNewsCollectionParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyNewsCollectionResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.news.adapter.CommonNewsListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsCollectionFragment extends ViewPagerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;

    private CommonNewsListAdapter adapter;

    private CommonRequestUtils requestUtils;

    /**
     * Shared by the adapter, the load callbacks and the remove path, and changed only in place so
     * the adapter's reference stays current.
     */
    private ArrayList<NewsInfo> newsList = new ArrayList<>();

    /**
     * Incremented on every refresh. For example, a page request started at generation 0 whose
     * reply arrives after a refresh has moved the value to 1 is ignored.
     */
    private int mRefreshGeneration;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_context_refresh_list_without_toolbar, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.my_collection_empty_title);
        }

        requestUtils = new CommonRequestUtils(mContext);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));

        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The adapter reads newsList by reference and calls loadMoreListener when it needs the
        // next page.
        adapter = new CommonNewsListAdapter(mContext, newsList, false, true, loadMoreListener);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // A long press opens the menu from onCreateContextMenu; the row position comes back
        // through ContextMenuRecyclerView's menu info.
        registerForContextMenu(mRecyclerView);
    }

    @Override
    protected void initData() {
        loadNews();
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshNews();

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener =
            new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    LogUtil.info(TAG, "----->onLoadMore");
                    try {
                        // Skips paging while a pull-to-refresh is running, so a page load does not
                        // overlap a refresh that has reset mOffset to 0. Any exception is printed
                        // and swallowed.
                        if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                            loadNews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    private void loadNews() {
        MyNewsCollectionParams params = new MyNewsCollectionParams(getRequestTag());
        params.offset = mOffset;
        // page size
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;
        // Captured before sending so both callbacks can tell whether a refresh happened in the
        // meantime.
        final int generation = mRefreshGeneration;
        new CommonRequest<>(mContext).requestGet(params, MyNewsCollectionResult.class, new ResponseCallback<MyNewsCollectionResult>() {
            @Override
            public void onSuccess(MyNewsCollectionResult result) {
                if (generation != mRefreshGeneration) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoading();

                hideLoadingPager();
                // A null result shows message 997 and leaves the current rows and offset
                // unchanged.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    List<NewsInfo> list = result.newsList;
                    if (list != null && list.size() > 0) {
                        // An offset of 0 means a first load or a refresh, so the old rows are
                        // discarded before the new page is added.
                        if (mOffset == 0) {
                            newsList.clear();
                        }
                        newsList.addAll(list);
                        // Advances by the page size rather than by list.size(). With LIMIT_CNT at
                        // 10, a reply of 7 items still moves mOffset from 20 to 30.
                        mOffset += LIMIT_CNT;
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page tells the adapter there is nothing more to load.
                        if (mOffset == 0) {
                            newsList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            adapter.onLoadFinished();
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // A failure on the first page switches to the error view; on later pages only
                    // the adapter's load-more footer shows the error.
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (generation != mRefreshGeneration) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);

                hideLoadingPager();
                ErrorMessages.showError(mContext, errorCode);
                // Uses the same first-page versus later-page split as the failed-status branch of
                // onSuccess.
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    private void cancelCollect(int position) {
        // The position comes from the long-pressed row and indexes newsList at the moment the menu
        // item is chosen.
        NewsInfo info = newsList.get(position);
        String id = info.id;
        requestUtils.collectNews(id, (action, collected, collectCount) -> {
            // Looks the item up again with indexOf when the reply arrives, because rows may have
            // been added or removed while the request was pending.
            onCancelCollectResult(newsList.indexOf(info), action, collected, collectCount);
        });
    }

    private void onCancelCollectResult(int position, int action, int collected, String collectCount) {
        LogUtil.info(TAG, "----->requestCancelCollectNews callback: " + action);
        // Only action 0 removes the row. The position is the news's index when the reply arrives,
        // or -1 when it is no longer in the list.
        if (action == 0 && position >= 0) {
            newsList.remove(position);
            // Keeps the next page request aligned after a row leaves the server's list. With
            // mOffset at 20, removing one row makes the next request start at 19, so the item that
            // slid into that slot is not skipped.
            if (mOffset > 0) {
                mOffset--;
            }
            // When the last row is removed, the empty view is shown instead of a removal
            // animation.
            if (newsList.size() == 0) {
                showEmptyView();
            } else {
                adapter.notifyItemRemoved(position);
            }
        }
    }

    private void refreshNews() {
        LogUtil.info(TAG, "----->onRefresh");
        // With offset and cursor reset, the reply takes the first-page path that clears newsList;
        // incrementing the generation makes any page load still in flight ignore its reply.
        mOffset = 0;
        mCursor = 0;
        mRefreshGeneration++;
        loadNews();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_my_collection, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Every fragment in the pager receives context item selections, so only the visible tab
        // handles them. Returning false lets another fragment take the event.
        if (getUserVisibleHint()) {
            int itemId = item.getItemId();
            switch (itemId) {
                case R.id.menu_my_collection_cancel_collect:
                    try {
                        ContextMenuRecyclerView.RecyclerViewContextMenuInfo info =
                                (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
                        int position = info.position;
                        cancelCollect(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reports the event as handled even when the cast or the remove call threw.
                    return true;
                default:
                    break;
            }
            return super.onContextItemSelected(item);
        } else {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in createContentView, so this clears the bound views created there once
        // the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }
}
