/*
 * Shows a four-column grid of recent works grouped under date titles, loaded page by page.
 * requestWorksList sends the current mOffset and mCursor. Its success callback turns each page
 * into section entries through appendTimeFlowSections, which adds a title whenever a work falls at
 * or before the running dayBoundary. sectionList is shared with the adapter, so every change to it
 * is followed by a notify call. A pull-to-refresh resets offset and cursor to zero so the next
 * reply rebuilds the list from today's boundary, while the adapter's load-more callback requests
 * the following page.
 */
package com.midato.wenhuahutong.ui.works;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseFragment;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.model.temp.LatestWorksSectionInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WorksListCommonParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.works.adapter.LatestWorksTimeFlowAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LatestWorksTimeFlowFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private LatestWorksTimeFlowAdapter adapter;
    /**
     * Date titles and work entries in display order; the adapter reads this list directly.
     */
    private ArrayList<LatestWorksSectionInfo> sectionList = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * End of the open date group, in seconds, compared with each work's releaseTime. It is set to
     * the last second of today on every first page and then only moves back by whole days.
     */
    private long dayBoundary = 0;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // The binding is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.works_empty_title);
        }
        mRootView.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));
        int gapUnit = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        LogUtil.info(TAG, "----->gapUnit: " + gapUnit);
        mRecyclerView.setPadding(gapUnit, 0, gapUnit, gapUnit);
        mRecyclerView.setHasFixedSize(true);
        // The span count 4 is also passed to the adapter below, so both must change together.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter = new LatestWorksTimeFlowAdapter(mContext,
                sectionList,
                4,
                loadMoreListener);
        adapter.setHasStableIds(true);
        adapter.setOnItemClickListener((position, object) -> openWorkDetail(position, (LatestWorksSectionInfo) object));
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        requestWorksList();
    }

    /**
     * Only entries carrying a worksInfo open the detail screen; any other entry is ignored.
     */
    private void openWorkDetail(int position, LatestWorksSectionInfo data) {
        if (data.worksInfo != null) {
            IntentNavigator.getInstance().openWorksDetail(mContext, data.worksInfo.worksId);
        }
    }

    /**
     * Expects works newest first. Example with today starting at T: the boundary is T+86399; a
     * work at T+3600 moves it to T-1 and adds a title at T+86399; a later work at T-7200 moves it
     * to T-86401 and adds a title at T-1. Days with no works are stepped over without a title, and
     * a work newer than the boundary joins the open group.
     */
    private void appendTimeFlowSections(List<WorksInfo> dataList) {
        for (WorksInfo worksInfo : dataList) {
            if (worksInfo.releaseTime > dayBoundary) { //属于同一天的
                sectionList.add(new LatestWorksSectionInfo(worksInfo));
            } else {
                while (worksInfo.releaseTime <= dayBoundary) {//向下移动至属于自己日常的边界
                    // The loop stops at the last second of the day before the work, so dayBoundary
                    // + 86400 is the last second of the work's own day.
                    dayBoundary -= 86400L;
                }
                // 插入日期分组标题
              sectionList.add(new LatestWorksSectionInfo(dayBoundary + 86400L));
              sectionList.add(new LatestWorksSectionInfo(worksInfo));
            }
        }
    }

    private void requestWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");
        WorksListCommonParams requestParams = new WorksListCommonParams(getRequestTag());
        requestParams.offset = mOffset;
        // Captured so the callback can tell whether a refresh or another page changed mOffset
        // after this request was sent.
        final int requestOffset = mOffset;
        requestParams.limit = 99;
        requestParams.cursor = mCursor;

        CommonRequest<WorksListResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(requestParams, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult response) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                // Reset before the outcome is checked; the branches below may then mark the footer
                // finished or failed.
                adapter.resetLoadMore();

                if (response.status == 1) {
                    List<WorksInfo> workslist = response.worksList;
                    if (workslist != null && workslist.size() > 0) {
                        LogUtil.info(TAG, "----->worksList size: " + workslist.size());

                        if (mOffset == 0) {
                            // The boundary starts at the last second of today, so a first item released
                            // today falls at or below it and gets a date title.
                            Calendar today = Calendar.getInstance();
                            today.setTimeInMillis(TimeUtils.getCurrentTimeMillis());
                            today.set(Calendar.HOUR_OF_DAY, 0);
                            today.set(Calendar.MINUTE, 0);
                            today.set(Calendar.SECOND, 0);
                            today.set(Calendar.MILLISECOND, 0);
                            // getTimeInMillis gives today's midnight in milliseconds; dividing by
                            // 1000 and adding 86399 gives 23:59:59 today in seconds.
                            dayBoundary = today.getTimeInMillis() / 1000L + 86399L;
                            // Cleared only once a non-empty first page arrives, so a failed
                            // refresh keeps the old list on screen.
                            sectionList.clear();
                        }
                        // 日期标题也会被插入，按实际新增的条目数通知
                        int insertStart = sectionList.size();
                        appendTimeFlowSections(workslist);

                        // The cursor changes only when a page has works, so an empty page keeps
                        // the previous one.
                        mCursor = response.cursor;
                        if (mOffset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(insertStart, sectionList.size() - insertStart);
                        }
                        // mOffset counts works received, not section entries, because date titles
                        // are added locally.
                        mOffset += workslist.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page clears the list and shows the empty state; an empty
                        // later page ends paging.
                        if (mOffset == 0) {
                            sectionList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                    // A first-page failure shows the error view; a later-page failure only marks
                    // the footer, so loaded works stay.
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


    /**
     * 刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshWorksList();

    /**
     * With both reset to zero the reply takes the first-page path, and a pending reply for a
     * nonzero offset is dropped by the offset check.
     */
    private void refreshWorksList() {
        LogUtil.info(TAG, "----->onRefresh");
        mOffset = 0;
        mCursor = 0;
        requestWorksList();
    }

    /**
     * 加载更多监听
     */
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped during a pull-to-refresh, since that resets mOffset. The catch also
                // absorbs getActivity() returning null after the fragment detaches.
                if (!getActivity().isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestWorksList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if unbound twice, so each createContentView must pair with exactly
        // one call here.
        unbinder.unbind();
    }
}
