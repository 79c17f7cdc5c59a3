/*
 * A paged, pull-to-refresh list of recommended works that can be shared, copied, reported or
 * shared inside the app. initPrepare reads the fragment arguments and wires the RecyclerView,
 * adapter and refresh listener, and initData then loads the first page. Each page request sends
 * mOffset and mCursor, and a successful reply appends to worksList and advances both values. A
 * refresh resets both to zero, and scrolling to the end asks for the next page. The share dialog
 * records the tapped row in selectedPosition, which its listener later reads from worksList.
 */
package com.midato.wenhuahutong.ui.works;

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
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.RecommendWorksListParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.share.ShareDialog;
import com.midato.wenhuahutong.ui.share.ShareHelper;
import com.midato.wenhuahutong.ui.works.adapter.WorksRankListAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:作品推荐列表
 */

public class WorksRecommendListFragment extends ViewPagerFragment {
    /**
     * Backing list shared by reference with the adapter, so every change here must be followed by
     * a matching notify call.
     */
    protected ArrayList<WorksInfo> worksList = new ArrayList<>();
    private WorksRankListAdapter adapter;
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    private ShareDialog shareDialog;
    private ShareHelper shareManager;
    /**
     * Row index set by showShareDialog and read by shareListener; it indexes worksList as it was
     * when the dialog opened.
     */
    private int selectedPosition = 0;
    private ClassifyInfo category;
    /**
     * Used as the request order type only when no category argument was given.
     */
    private int orderType;
    private boolean justSell;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        category = getArguments().getParcelable("category");
        orderType = getArguments().getInt("order_type", 0);
        justSell = getArguments().getBoolean("is_just_sell", false);
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.works_empty_title);
        }
        mRecyclerView.setClipChildren(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when they are rebound after a
        // notify.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // The adapter gets the live worksList, the load-more callback and a per-row share callback
        // that opens the dialog for that position.
        adapter = new WorksRankListAdapter(mContext, worksList, loadMoreListener, position -> showShareDialog(position));
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    private void showShareDialog(int position) {
        selectedPosition = position;
        // The dialog and shareManager are built together on first use, so shareListener can assume
        // shareManager is set whenever the dialog fires.
        if (shareDialog == null) {
            shareManager = new ShareHelper(getActivity());
            shareDialog = new ShareDialog(mContext, shareListener, 71);
        }
        shareDialog.show();
    }

    @Override
    protected void initData() {
        requestWorksList();
    }

    private void requestWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");
        RecommendWorksListParams params = new RecommendWorksListParams(getRequestTag());
        params.offset = mOffset;
        // Captured so the callback can tell whether mOffset has changed since this request was
        // sent.
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;
        if (category != null) {
            // A category id of -1 asks for order type 4 with no category filter. Any other
            // category sends order type 0 plus its id as a string, and a null category falls back
            // to the orderType argument.
            if (category.id == -1) {
                params.setOrderType(4);
            } else {
                params.setOrderType(0);
                params.category = String.valueOf(category.id);
            }
        } else {
            params.setOrderType(orderType);
        }
        params.isJustSell = justSell ? 1 : 0;
        new CommonRequest<WorksListResult>(mContext).requestGet(params, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult response) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    // For example, a load-more sent at offset 20 that answers after a refresh has
                    // reset mOffset to 0 is ignored, so it cannot append to the new first page.
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.hideLoadMore();
                if (response.status == 1) {
                    List<WorksInfo> list = response.worksList;
                    if (list != null && list.size() > 0) {
                        LogUtil.info(TAG, "----->worksList size: " + list.size());
                        // The first page replaces the list contents; later pages append to it.
                        if (mOffset == 0) {
                            worksList.clear();
                        }
                        worksList.addAll(list);
                        mCursor = response.cursor;
                        if (mOffset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // With 20 rows already shown and 10 new ones, this inserts 10 rows
                            // starting at index 20, and mOffset then becomes 30.
                            adapter.notifyItemRangeInserted(worksList.size() - list.size(), list.size());
                        }

                        mOffset += list.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page clears the list and shows the empty view. An empty
                        // later page only marks the end, so no further load-more is triggered.
                        if (mOffset == 0) {
                            worksList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            adapter.onLoadFinished();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.onLoadFinished();
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                    // A failed first page replaces the screen with the error view, while a failed
                    // later page keeps the rows and shows the error in the load-more footer.
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int errorType) {
                LogUtil.error(TAG, "----->onError: " + errorType);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorType);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshWorksList();

    private void refreshWorksList() {
        LogUtil.info(TAG, "----->onRefresh");
        // Both paging values go back to zero so the reply takes the first-page path and replaces
        // the list.
        mOffset = 0;
        mCursor = 0;
        requestWorksList();
    }

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Loading is skipped while a refresh is running, so a next-page request never
                // races a first-page reload. Any exception from this check is printed and the load
                // is dropped.
                if (!getActivity().isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestWorksList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ShareDialog.ShareActionListener shareListener = new ShareDialog.ShareActionListener() {
        @Override
        public void onShareClick(int cid) {
            shareManager.shareWorks(worksList.get(selectedPosition), cid, false);
        }

        @Override
        public void onOptionClick(int option) {
            WorksInfo workInfo = worksList.get(selectedPosition);
            if (workInfo != null) {
                // Option 64 hands the work to IntentNavigator.shareWorks, option 2 copies the
                // work's share URL to the clipboard, option 4 opens a report for its worksId, and
                // any other value does nothing.
                if (option == 64) {
                    IntentNavigator.getInstance().shareWorks(mContext, workInfo);
                } else if (option == 2) {
                    AppUtils.copyToClipboard(mContext, shareManager.getWorksShareUrl(workInfo));
                } else if (option == 4) {
                    IntentNavigator.getInstance().openReport(mContext, 0, workInfo.worksId);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before unbind clears mRecyclerView; reversing these steps would
        // leave the null check nothing to act on.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {

    }
}
