/*
 * Lists the current user's collected works with pull-to-refresh and paging. Tapping a row opens
 * its detail, and a work can be removed through a row's delete button or the long-press menu.
 * initPrepare builds the list, divider and adapter and hooks up the listeners. initData, refresh
 * and load-more call loadWorks, which requests one page at mOffset and appends it to worksList or
 * replaces it. cancelCollectWorks asks the server to drop one work and, on success, removes it
 * locally and pulls mOffset back by one.
 */
package com.midato.wenhuahutong.ui.mine.mycollection;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.HorizontalDividerItemDecoration;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CancelCollectWorksParams;
import com.midato.wenhuahutong.network.gsonbean.params.MyCollectionParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.MyCollectionResult;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WorksCollectionFragment extends ViewPagerFragment {

    @BindView(R.id.recycler_view)
    ContextMenuRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;

    private WorksCollectionAdapter adapter;

    /**
     * Rows the adapter is built over. loadWorks and cancelCollectWorks edit this list and then
     * notify the adapter.
     */
    private ArrayList<WorksInfo> worksList = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_context_refresh_list_without_toolbar, container, false);
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");

        // mLoadingPager comes from the base class and may be null, so the empty-state title is set
        // only when it exists.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.my_collection_empty_title);
        }

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(mContext);
        builder.color(getResources().getColor(R.color.base_gray_bg_color));
        builder.size(getResources().getDimensionPixelSize(R.dimen.common_item_divider_height));
        HorizontalDividerItemDecoration itemDecoration = builder.build(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new WorksCollectionAdapter(mContext, worksList, loadMoreListener);
        // Row taps and delete buttons reach itemActionListener. Long-presses reach the context
        // menu registered below.
        adapter.setItemActionListener(itemActionListener);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        registerForContextMenu(mRecyclerView);
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        loadWorks();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    private void loadWorks() {
        MyCollectionParams params = new MyCollectionParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        CommonRequest<MyCollectionResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, MyCollectionResult.class, new ResponseCallback<MyCollectionResult>() {
            @Override
            public void onSuccess(MyCollectionResult result) {
                // The spinner and the load-more footer are reset for every reply, before the
                // result is examined.
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                // A null body counts as a failure: the error page is shown with the ErrorMessages
                // text for code 997.
                if (result == null) {
                    showErrorView();
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (result.status == 1) {
                        // The loading pager is hidden only for status 1. Other paths show the
                        // error view instead.
                        hideLoadingPager();
                        List<WorksInfo> resultList = result.collectionList;
                        if (resultList != null && resultList.size() > 0) {
                            // Offset zero means a first load or a refresh. Old rows are cleared
                            // only once new ones have arrived, so they stay visible during a
                            // refresh.
                            if (mOffset == 0) {
                                worksList.clear();
                            }
                            worksList.addAll(resultList);
                            // The offset moves by the page size asked for, not by the rows
                            // received. With a LIMIT_CNT of 10, a reply of 4 rows still moves it
                            // from 10 to 20.
                            mOffset += LIMIT_CNT;
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the empty view. An empty later page marks
                            // the end of the list in the footer.
                            if (mOffset == 0) {
                                worksList.clear();
                                adapter.notifyDataSetChanged();
                                showEmptyView();
                            } else {
                                adapter.showLoadFinish();
                            }
                        }
                    } else {
                        // Any other status shows the full error page with the server's error code.
                        showErrorView();
                        ErrorMessages.showError(mContext, result.errorCode);
                    }
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.error(TAG, "----->onError: " + code);
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, code);
                // A failed first page replaces the screen with the error view. A failed later page
                // shows the error in the footer and keeps the loaded rows.
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    private void cancelCollectWorks(final int position) {
        LogUtil.info(TAG, "----->requestCancelCollectWorks: " + position);
        // The item is captured so the reply can find its current index again, since rows may shift
        // or a refresh may replace the list first. An invalid position such as -1 throws here,
        // before any request is sent, and both callers catch it.
        final WorksInfo info = worksList.get(position);
        CancelCollectWorksParams params = new CancelCollectWorksParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.zpId = info.worksId;

        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (result.status == 1) {
                        // If the work is no longer in the list, index is -1. Nothing is removed,
                        // but the empty check below still runs.
                        int index = worksList.indexOf(info);
                        if (index >= 0) {
                            worksList.remove(index);
                            adapter.notifyItemRemoved(index);
                            // One fewer row on the server moves later rows up by one. With 20 rows
                            // loaded, removing one makes the next page start at 19, so no row is
                            // skipped.
                            if (mOffset > 0) {
                                mOffset--;
                            }
                        }
                        // Removing the last row switches to the empty view.
                        if (worksList.size() == 0) {
                            showEmptyView();
                        }
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode);
                    }
                }
            }

            @Override
            public void onError(int code) {
                // A failed request leaves the list untouched and only shows the message.
                ErrorMessages.showError(mContext, code);
            }
        });
    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // No page is requested while a pull-to-refresh is running or once the fragment is
                // detached. Exceptions are printed and swallowed.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadWorks();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private WorksCollectionAdapter.ItemActionListener itemActionListener = new WorksCollectionAdapter.ItemActionListener() {
        @Override
        public void onItemClick(int position) {
            try {
                // position comes from getAdapterPosition. A -1 for a row being removed throws in
                // get, which is caught, so the tap does nothing.
                IntentNavigator.getInstance().openWorksDetail(mContext, worksList.get(position).worksId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDeleteClick(int position) {
            try {
                cancelCollectWorks(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Resetting the offset makes the reply clear and replace worksList instead of
            // appending.
            mOffset = 0;
            loadWorks();
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_my_collection, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu selections are offered to each fragment until one returns true. Only the
        // page on screen acts, and false passes the item to the other page sharing this menu.
        if (getUserVisibleHint()) {
            switch (item.getItemId()) {
                case R.id.menu_my_collection_cancel_collect:
                    try {
                        // A failed cast or a bad position is printed, and the item still counts as
                        // handled.
                        ContextMenuRecyclerView.RecyclerViewContextMenuInfo info = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
                        cancelCollectWorks(info.position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
            }
            return super.onContextItemSelected(item);
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound view fields are null after this until createContentView binds again.
        unbinder.unbind();
    }

}
