/*
 * Shows a two-column staggered feed of works that is paged from the server by offset and cursor.
 * initPrepare builds the grid and adapter, and initData makes the first request. Pull-to-refresh,
 * a sort change from the header toggle and changeCategory all go through refreshWorks, which
 * resets offset and cursor to zero and reloads. Scrolling to the end asks loadWorksList for the
 * next page. Every reply updates the worksList that the adapter was built with, then advances
 * mOffset by the number of items received.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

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
import com.midato.wenhuahutong.network.gsonbean.params.RecommendSimpleWorksListParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.works.adapter.WorksFlowAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class WorksRecommendFlowFragment extends ViewPagerFragment implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private Unbinder unbinder;
    private WorksFlowAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same list, so it is cleared and appended in
     * place and never replaced.
     */
    private ArrayList<WorksInfo> worksList = new ArrayList<>();
    private ClassifyInfo category;
    private boolean justSell;
    /**
     * Picks order type 0 when true and 1 (the hot segment) when false; a category with id -1
     * overrides both with 4.
     */
    private boolean newestFirst = true;

    private BaseAdapter.OnItemClickListener<WorksInfo> itemClickListener = (position, data) -> openWorks(position, data);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshWorks();

    /**
     * Next-page trigger from the adapter. It is skipped while a pull-to-refresh is running,
     * because that request restarts at offset zero. getActivity() can be null once the fragment is
     * detached, and the catch keeps that from crashing the callback.
     */
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                if(!getActivity().isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadWorksList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Puts the arguments in a Bundle so they survive recreation. initPrepare reads them back under
     * the same keys, "category" and "is_just_sell".
     */
    public static WorksRecommendFlowFragment newInstance(ClassifyInfo category, boolean isJustSell) {
        WorksRecommendFlowFragment fragment = new WorksRecommendFlowFragment();
        Bundle args = new Bundle();
        args.putParcelable("category", category);
        args.putBoolean("is_just_sell", isJustSell);
        fragment.setArguments(args);
        return fragment;
    }

    public WorksRecommendFlowFragment() {
        // Required empty public constructor
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup mainContainer, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_common_refresh_list,
                mainContainer, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // The fields used here (mRootView, mLoadingPager, mContext) come from ViewPagerFragment
        // and must be ready before this hook runs.
        mRootView.setBackgroundColor(getResources().getColor(R.color.base_gray_bg_color));

        category = getArguments().getParcelable("category");
        justSell = getArguments().getBoolean("is_just_sell", false);

        if(mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.works_empty_title);
        }

        // One gap unit serves as the side padding, the divider spacing, the adapter's gap argument
        // and the header margins, so the columns stay evenly spaced.
        int gap = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        LogUtil.info(TAG, "----->gapUnit: " + gap);
        mRecyclerView.setPadding(gap, 0, gap, 0);

        mRecyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.addItemDecoration(new StaggeredGridDividerDecoration(2, gap, true));

        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // Turns off change cross-fades so that rebinding an item does not make it flicker.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        // The sort toggle view is built here and handed to the adapter with the shared list and
        // the load-more hook.
        adapter = new WorksFlowAdapter(mContext, worksList, 2, gap, createFilterView(), loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setHasStableIds(true);

        adapter.setShowPrice(true);
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
        loadWorksList();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the hot button selects hot order; any other id, including the newest button,
        // selects newest first.
        switch (checkedId) {
            case R.id.works_filter_segmented_button_hot:
                setNewestFirst(false);
                break;
            default: setNewestFirst(true);
        }
    }

    /**
     * Replaces the category and reloads from offset zero. The spinner is shown first so that
     * load-more stays blocked until the reply arrives.
     */
    public void changeCategory(ClassifyInfo categoryInfo) {
        this.category = categoryInfo;
        mSwipeRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    private void setNewestFirst(boolean newestFirst) {
        // Checking the segment that is already active does nothing, so no extra request is sent.
        if(this.newestFirst == newestFirst) return;
        this.newestFirst = newestFirst;
        mSwipeRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }

    private View createFilterView() {
        // Inflating against mRecyclerView without attaching gives the root layout params while the
        // adapter places the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_works_filter, mRecyclerView, false);
        SegmentedGroup segmentedGroup = view.findViewById(R.id.works_filter_segmented_group);
        // The cast requires the segmented group's parent in this layout to be a FrameLayout. The
        // top margin is three gap units, so a gap of 8 px gives margins of 8 left and 24 top.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) segmentedGroup.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        params.topMargin = params.leftMargin * 3;
        segmentedGroup.setLayoutParams(params);
        segmentedGroup.setOnCheckedChangeListener(this);

        return view;
    }

    private void loadWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");
        RecommendSimpleWorksListParams params = new RecommendSimpleWorksListParams(getRequestTag());
        params.offset = mOffset;
        // The offset is captured at send time so that onSuccess can tell whether the reply still
        // belongs to the current list.
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;

        if(newestFirst) {
            params.setOrderType(0);
        } else {
            params.setOrderType(1);
        }

        if(category != null) {
            // id -1 marks a category that is requested with its own order type
            if(category.id == -1) {
                params.setOrderType(4);
            } else {
                params.category = String.valueOf(category.id);
            }
        }

        // The server expects 1 or 0 for this flag, not a boolean.
        params.isJustSell = (justSell ? 1 : 0);

        CommonRequest request = new CommonRequest<WorksListResult>(mContext);
        request.requestGet(params, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult data) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();

                // A status of 1 means success. Any other status shows the server's error code: the
                // full error view for the first page, or an error footer for later pages.
                if (data.status == 1) {
                    List<WorksInfo> worksList = data.worksList;
                    if (worksList != null && worksList.size() > 0) {
                        LogUtil.info(TAG, "----->worksList size: " + worksList.size());
                        // A first-page reply replaces the old items, so a refresh does not leave
                        // stale works in place.
                        if (mOffset == 0) {
                            WorksRecommendFlowFragment.this.worksList.clear();
                        }
                        WorksRecommendFlowFragment.this.worksList.addAll(worksList);

                        // The cursor changes only when items arrive, so a later empty page keeps
                        // the last cursor.
                        mCursor = data.cursor;

                        if (mOffset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            // The start index is the old list size: with 20 items and 10 new ones,
                            // the list grows to 30 and the range starts at 20. getRealPosition
                            // converts that index before the insert notification.
                            adapter.notifyItemRangeInserted(adapter.getRealPosition((WorksRecommendFlowFragment.this.worksList.size() - worksList.size())), worksList.size());
                        }
                        mOffset += worksList.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page shows the empty view and hides the adapter's extra
                        // rows. An empty later page only marks the end of loading.
                        if (mOffset == 0) {
                            WorksRecommendFlowFragment.this.worksList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            adapter.hideAll();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, data.errorCode);
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int error) {
                LogUtil.error(TAG, "----->onError: " + error);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, error);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    private void openWorks(int position, WorksInfo data) {
        LogUtil.info(TAG, "----->onItemClick: " + position);
        IntentNavigator.getInstance().openWorksDetail(mContext, data.worksId);
    }

    /**
     * Setting both offset and cursor to zero makes the next reply take the
     * clear-and-notifyDataSetChanged path.
     */
    private void refreshWorks() {
        LogUtil.info(TAG, "----->onRefresh");
        mOffset = 0;
        mCursor = 0;
        loadWorksList();
    }


    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        // This must run before unbind, because unbind sets mRecyclerView to null. Detaching the
        // adapter lets the recycler drop its views with the fragment's view.
        if(mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
