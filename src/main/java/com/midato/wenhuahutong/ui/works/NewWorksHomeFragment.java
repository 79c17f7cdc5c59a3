/*
 * Shows the works home tab: a two-column staggered list of works under a header row of six
 * shortcut buttons, loaded page by page from the recommended-works request. initPrepare builds the
 * list, the header and the adapter, and initData then starts the first load. Pull-to-refresh
 * resets the shared mOffset and mCursor to zero and reloads, while the adapter's load-more
 * callback fetches the next page from the current offset. Each reply is checked against the offset
 * it was sent with, so worksList, mOffset and mCursor only advance when the reply still fits the
 * current page.
 */
package com.midato.wenhuahutong.ui.works;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.AutoScaleTextView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.StaggeredGridDividerDecoration;
import com.midato.wenhuahutong.model.ClassifyInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.RecommendWorksListParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.works.adapter.WorksFlowAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;

import java.util.ArrayList;
import java.util.List;

public class NewWorksHomeFragment extends ViewPagerFragment implements Reloadable {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    private Unbinder unbinder;
    /**
     * Passed to WorksFlowAdapter at construction; loadWorks changes it in place and then notifies
     * the adapter, so every change here must be followed by a matching notify call.
     */
    private ArrayList<WorksInfo> worksList = new ArrayList<>();
    private WorksFlowAdapter adapter;
    private LinearLayout headerEntryContainer;
    /**
     * Chooses the order type sent with every request: 0 while true, 1 while false.
     */
    private boolean sortByTime = true;
    private View.OnClickListener entryClickListener = this::onEntryClick;
    /**
     * The cast fixes the listener's generic item type to WorksInfo, so the lambda receives typed
     * data for onItemClick.
     */
    private BaseAdapter.OnItemClickListener itemClickListener = (BaseAdapter.OnItemClickListener<WorksInfo>) (position, data) -> onItemClick(position, data);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> onRefresh();
    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener;
    
    public NewWorksHomeFragment() {
        loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while the activity is finishing or a pull-to-refresh is
                // running; the refresh resets mOffset to 0, so a next-page reply sent alongside it
                // would fail the offset check and be dropped anyway.
                LogUtil.info(TAG, "----->onLoadMore");
                // Any exception from the checks or the request is printed and swallowed, so it
                // never propagates back into the adapter.
                try {
                    if (!getActivity().isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                        loadWorks();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    
    @Override
    protected int getEmptyPage() {
        return R.layout.loadpage_empty_for_works_home;
    }
    
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        // The unbinder is kept so onDestroyView can release the two bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");
        // The loading pager may be absent, so its empty title is set only when it exists.
        if (mLoadingPager != null)
            mLoadingPager.setEmptyTitle(R.string.works_empty_title);
        mRecyclerView.setHasFixedSize(true);
        // A change duration of 0 and no change animations make a rebound item update in place
        // instead of running a change animation.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        itemAnimator.setChangeDuration(0);
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        }
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        mRootView.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));
        // One gap unit drives the side padding, the divider spacing and the adapter's gap; for
        // example, a unit of 8px pads both outer edges by 8px and is passed unchanged to the
        // decoration and the adapter.
        int gapUnit = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        LogUtil.info(TAG, "----->gapUnit: " + gapUnit);
        int gap = gapUnit;
        mRecyclerView.setPadding(gapUnit, 0, gapUnit, 0);
        // With clipping off, children may draw into the side padding instead of being cut at it.
        mRecyclerView.setClipChildren(false);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new StaggeredGridDividerDecoration(2, gapUnit, true));
        // createHeaderView inflates against mRecyclerView, so the recycler view must already be
        // bound when this line runs.
        adapter = new WorksFlowAdapter(mContext, worksList, 2, gap, createHeaderView(), loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        // Stable IDs let the RecyclerView keep each item's identity across the full
        // notifyDataSetChanged used for first pages.
        adapter.setHasStableIds(true);
        adapter.setShowPrice(true);
        mRecyclerView.setAdapter(adapter);
    }
    
    @Override
    protected void initData() {
        loadWorks();
    }
    
    private void onEntryClick(View view) {
        // The tag is the Integer loop index set in addEntryViews and is unboxed here; a tag
        // outside 0 to 5 matches no case, and nothing happens.
        int tag = (int) view.getTag();
        switch (tag) {
            case 0:
                startActivity(new Intent(mContext, LatestWorksTimeFlowActivity.class));
                break;
            case 1:
                IntentNavigator.getInstance().openWorksSellFlow(mContext, null);
                break;
            case 2:
                // This entry passes the fragment itself rather than mContext.
                IntentNavigator.getInstance().openCategorySelect(this);
                break;
            case 3:
                IntentNavigator.getInstance().openWorksRank(mContext);
                break;
            case 4:
                // 故事
                IntentNavigator.getInstance().openWebPage(mContext, null,
                        "http://information.app.example/activity/gushi/index.html",
                        "http://app-user-public.oss.example/apk_product/app-icon.jpg");
                break;
            case 5:
                Intent intent = new Intent(mContext, WorksListForHotCommentActivity.class);
                startActivity(intent);
                break;
        }
    }
    
    private void addEntryViews() {
        MetricUtils metricUtils = new MetricUtils(mContext);
        // Sizes are converted from dp for the device density; the first entry gets no left margin
        // and each later one sits 10dp after the previous, so six entries use five gaps.
        int gap = metricUtils.dpToPx(10);
        int hPadding = metricUtils.dpToPx(15);
        int vPadding = metricUtils.dpToPx(5);
        // The index is both the click tag and the label choice, so the order of labels here must
        // match the cases in onEntryClick.
        for (int i = 0; i < 6; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = gap;
            }
            AutoScaleTextView entryView = new AutoScaleTextView(mContext);
            entryView.setPadding(hPadding, vPadding, hPadding, vPadding);
            entryView.setTag(i);
            entryView.setOnClickListener(entryClickListener);
            entryView.setGravity(Gravity.CENTER);
            entryView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_dark));
            entryView.setBackgroundResource(R.drawable.works_home_entry_bg);
            // The dimension is already in pixels, so it is set with COMPLEX_UNIT_PX to avoid a
            // second scaling as sp.
            entryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_normal));
            entryView.setText(i == 0 ? getString(R.string.works_home_entry_new) :
                    i == 1 ? getString(R.string.works_home_entry_selling) :
                            i == 2 ? getString(R.string.works_home_entry_classify) :
                                    i == 3 ? getString(R.string.works_rank_title) :
                                            i == 4 ? getString(R.string.works_home_entry_story) :
                                            getString(R.string.works_home_entry_hot_comment));
            headerEntryContainer.addView(entryView, params);
        }
    }
    
    private View createHeaderView() {
        // The recycler view serves only as the parent for layout parameters; the header is not
        // attached here but handed to the adapter.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_works_home_new, mRecyclerView, false);
        // The container must be assigned before addEntryViews, which adds the six entries into it.
        headerEntryContainer = header.findViewById(R.id.header_works_home_entry_container);
        addEntryViews();
        return header;
    }
    
    private void loadWorks() {
        LogUtil.info(TAG, "----->requestWorksList");
        RecommendWorksListParams params = new RecommendWorksListParams(getRequestTag());
        params.offset = mOffset;
        // requestOffset records the offset this page was asked for, so the callback can tell
        // whether a refresh or another page has moved mOffset on in the meantime.
        final int requestOffset = mOffset;
        params.limit = LIMIT_CNT;
        // The cursor comes from the previous reply and is 0 after a refresh.
        params.cursor = mCursor;
        if (sortByTime) {
            // 时间
            params.setOrderType(0);
        } else {
            // 热度
            params.setOrderType(1);
        }
        CommonRequest<WorksListResult> request = new CommonRequest(mContext);
        request.requestWithCallback(params, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult result) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                // For a current reply, the loading pager and the refresh spinner are cleared and
                // the load-more footer is reset before the footer for this result is chosen.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                if (result.status == 1) {
                    // 业务逻辑正确
                    List<WorksInfo> data = result.worksList;
                    if (null != data && data.size() > 0) {
                        LogUtil.info(TAG, "----->worksList size: " + data.size());
                        // A first page replaces the list and later pages append; for example, with
                        // 20 items loaded and 10 arriving, the list grows to 30 and the insert
                        // starts at index 30 - 10 = 20, mapped through getRealPosition, with a
                        // count of 10.
                        if (mOffset == 0) worksList.clear();
                        worksList.addAll(data);
                        // The cursor advances only when a non-empty page arrives.
                        mCursor = result.cursor;
                        if (mOffset == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemRangeInserted(adapter.getRealPosition(worksList.size()-data.size()), data.size());
                        }
                        // The offset grows by the number of items actually received, not by
                        // LIMIT_CNT, so a short page of 7 moves it by 7.
                        mOffset += data.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page clears stale items and shows the empty view; an
                        // empty later page marks the end of the list in the footer.
                        if (mOffset == 0) {
                            worksList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                            adapter.hideAll();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    // 业务逻辑错误
                    ErrorMessages.showError(mContext, result.errorCode);
                    // A failed first page is replaced by the error view, while a failed later page
                    // shows the error in the footer and keeps the items already loaded.
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }
            
            @Override
            public void onError(int errno) {
                LogUtil.error(TAG, "----->onError: " + errno);
                // Transport errors follow the same first-page or next-page split as a business
                // error, keyed on the current mOffset.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errno);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }
    
    private void onItemClick(int position, WorksInfo data) {
        LogUtil.info(TAG, "----->onItemClick: " + position);
        // Only the work's ID is passed on; the position is just logged.
        IntentNavigator.getInstance().openWorksDetail(mContext, data.worksId);
    }
    
    private void onRefresh() {
        LogUtil.info(TAG, "----->onRefresh");
        // Zeroing both values makes the next reply count as a first page, so it replaces the list,
        // and a reply for an older offset still in flight fails the offset check.
        mOffset = 0;
        mCursor = 0;
        loadWorks();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the two bound view fields; the unbinder is null when createContentView
        // never ran.
        if (unbinder != null) unbinder.unbind();
    }
    
    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }
    
    @Override
    protected void onInvisible() {
    
    }
    
    @Override
    public void reload() {
        try {
            // Reload only scrolls back to the top and does not fetch again; any exception is
            // printed and swallowed.
            mRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10004 is handled; just the first selected category
        // opens the recommend page, and a missing or empty list does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode==10004) {
            List<ClassifyInfo> classifyInfos = data.getParcelableArrayListExtra("selected_category");
            if (null!=classifyInfos && classifyInfos.size()>0) {
                IntentNavigator.getInstance().openWorksRecommend(mContext, classifyInfos.get(0));
            }
        }
    }
}
