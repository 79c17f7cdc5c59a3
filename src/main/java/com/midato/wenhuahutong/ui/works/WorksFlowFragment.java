/*
 * Shows one category's works in a two-column staggered grid, with pull-to-refresh and paged
 * loading. initPrepare reads the category, sort order and on-sale flag from the arguments and
 * wires up the grid, adapter and listeners; initData then sends the first request. Paging state
 * lives in the inherited mOffset and mCursor: refresh resets both to zero, load-more reuses them,
 * and each non-empty page is appended to worksList and moves mOffset forward by the page size.
 * Whether mOffset is zero decides two things: whether a result replaces the list or is appended,
 * and whether an empty or failed result shows the full-page empty or error view or only the
 * adapter's footer state.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WorksListCommonParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.works.adapter.WorksFlowAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类作品列表，瀑布流形式
 */
public class WorksFlowFragment extends ViewPagerFragment {

    /**
     * Set when the content view is inflated and released in onDestroyView, before the superclass
     * tears the view down.
     */
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    // 作品分类对象
    private ClassifyInfo classifyInfo;

    /**
     * Passed unchanged to setOrderType on every request; it is 0 when the argument is absent.
     */
    private int orderType;
    // 仅显示在售作品
    private boolean justSell;

    /**
     * The adapter receives this same instance, so responses change it in place and then notify the
     * adapter; it must never be replaced by a new list.
     */
    private ArrayList<WorksInfo> worksList = new ArrayList<>();
    private WorksFlowAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_common_refresh_list,
                container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // The fragment must be created with arguments, or getArguments() is null here. A missing
        // category leaves classifyInfo null, and requests are then sent without a category.
        classifyInfo = getArguments().getParcelable("category");
        orderType = getArguments().getInt("order_type", 0);
        justSell = getArguments().getBoolean("is_just_sell", false);

        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.works_empty_title);
        }

        mRootView.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));

        // One gap unit is used for the side padding, the divider decoration and the adapter, so
        // the edges and the gaps between items share the same spacing.
        int itemGapUnit = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        LogUtil.info(TAG, "----->gapUnit: " + itemGapUnit);

        // 两侧各空一个间隔单位
        mRecyclerView.setPadding(itemGapUnit, 0, itemGapUnit, 0);
        mRecyclerView.setHasFixedSize(true);
        // The span count is given to the layout manager, the divider and the adapter; all three
        // must agree.
        int spanCount = 2;
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(new StaggeredGridDividerDecoration(spanCount, itemGapUnit));

        // Change animations are turned off so that an updated item is redrawn in place instead of
        // cross-fading.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        adapter = new WorksFlowAdapter(mContext, worksList, spanCount, itemGapUnit, loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setHasStableIds(true);
        adapter.setShowPrice(true);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
        requestWorksList();
    }

    private void requestWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");

        WorksListCommonParams commonParams = new WorksListCommonParams(getRequestTag());
        commonParams.offset = mOffset;
        // Captures the offset this request was made for. For example, a page requested at offset
        // 20 that returns after a refresh has set mOffset back to 0 no longer matches and is
        // ignored.
        final int requestOffset = mOffset;
        commonParams.limit = LIMIT_CNT;
        commonParams.cursor = mCursor;

        // 分类ID
        if (classifyInfo != null) {
            commonParams.category = String.valueOf(classifyInfo.id);
        }

        // 排序方式
        commonParams.setOrderType(orderType);

        // 仅看在售
        commonParams.isJustSell = justSell ? 1 : 0;

        new CommonRequest<WorksListResult>(mContext).requestGet(commonParams, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult result) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                // The load-more footer is reset before the result is handled, so each branch below
                // starts from a neutral footer state.
                adapter.resetLoadMore();

                if (result.status == 1) {
                    List<WorksInfo> tempList = result.worksList;
                    if (tempList != null && tempList.size() > 0) {
                        LogUtil.info(TAG, "----->worksList size: " + tempList.size());

                        if (mOffset == 0) {
                            // 清空集合
                            worksList.clear();
                        }

                        worksList.addAll(tempList);
                        // The cursor advances only when a page actually arrives; an empty page
                        // keeps the previous one.
                        mCursor = result.cursor;
                        if (mOffset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // With 10 items shown and 10 more arriving at offset 10, the list
                            // grows to 20 and the inserted range starts at 20 - 10 = 10, so only
                            // the new rows are bound.
                            adapter.notifyItemRangeInserted(worksList.size()-tempList.size(), tempList.size());
                        }

                        // offset计算方法
                        mOffset += tempList.size();

                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // 集合为空，且没有加载过更多
                        if (mOffset == 0) {
                            // 清空集合
                            worksList.clear();
                            adapter.notifyDataSetChanged();
                            // An empty first page clears any old rows before the empty view
                            // appears, for example after a refresh.
                            showEmptyView();
                        } else {
                            // 有加载更多时数据为空，表示加载完毕，没有更多数据了
                            LogUtil.info(TAG, "----->no more data");
                            // An empty page after earlier pages means the end of the data, so only
                            // the footer changes.
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    // Any status other than 1 counts as a failure: the error code is shown, and it
                    // is split the same way as a network error below.
                    ErrorMessages.showError(mContext, result.errorCode);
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

                // Whether mOffset is zero decides between the full-page error view and a retryable
                // footer error.
                if (mOffset == 0) {
                    // 首次加载失败，集合为空，展示错误页面
                    showErrorView();
                } else {
                    // 分页加载更多失败
                    adapter.showLoadError();
                }
            }
        });
    }

    private BaseAdapter.OnItemClickListener<WorksInfo> itemClickListener = (position, data) -> onItemClick(position, data);

    private void onItemClick(int position, WorksInfo data) {
        LogUtil.info(TAG, "----->onItemClick: " + position);
        // 查看作品详情
        IntentNavigator.getInstance().openWorksDetail(mContext, data.worksId);
    }

    /**
     * Refresh restarts paging from offset 0 and cursor 0, and the first page that arrives replaces
     * the list.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> onRefresh();

    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        mOffset = 0;
        mCursor = 0;
        requestWorksList();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");

    }

    @Override
    protected void onInvisible() {

    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Load-more is skipped while the activity is finishing or a pull-to-refresh is
                // running, so paging does not overlap a refresh. The catch absorbs any exception,
                // such as getActivity() returning null after the fragment is detached.
                if (!getActivity().isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestWorksList();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
