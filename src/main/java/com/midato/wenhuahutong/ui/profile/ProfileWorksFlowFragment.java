/*
 * Shows one user's works as a two-column staggered grid with pull to refresh and paging.
 * initPrepare reads the user id and sell-only flag from the arguments and builds the layout,
 * decoration and adapter, and initData fires the first request. requestWorksList sends the
 * inherited offset and cursor. Its callback either replaces the list with a first page, appends a
 * later page, or marks the end or an error, then advances the paging state. A refresh resets
 * offset and cursor to zero, and the adapter's load-more callback asks for the next page.
 */
package com.midato.wenhuahutong.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.model.temp.WorksListSellInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.UserWorksListParams;
import com.midato.wenhuahutong.network.gsonbean.result.WorksListResult;
import com.midato.wenhuahutong.ui.works.WorksSellFlowActivity;
import com.midato.wenhuahutong.ui.works.adapter.WorksFlowAdapter;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ProfileWorksFlowFragment extends ViewPagerFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private String userId;
    private boolean sellOnly;

    private Unbinder unbinder;

    /**
     * Each change to this list in the request callback is followed by a notify call on
     * worksAdapter.
     */
    private ArrayList<WorksInfo> works = new ArrayList<>();
    /**
     * Non-null only while the sell header is shown; the append path uses it to shift insert
     * positions by one.
     */
    private WorksListSellInfo sellInfo;
    private StaggeredGridDividerDecoration dividerDecoration;

    private WorksFlowAdapter worksAdapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initPrepare() {
        LogUtil.info(TAG, "----->initPrepare");

        if (mLoadingPager != null) {
            mLoadingPager.setEmptyTitle(R.string.works_empty_title);
        }

        Bundle bundle = getArguments();
        userId = bundle.getString("user_id");
        // The sell-only flag is read under the key "just_cell" and defaults to false, in which
        // case the header may appear on the first page.
        sellOnly = bundle.getBoolean("just_cell", false);

        mRootView.setBackgroundColor(getResources().getColor(R.color.base_white_bg_color));

        // The same gap drives the side padding, the grid decoration and the adapter, so changing
        // the dimension keeps all three consistent.
        int divider = getResources().getDimensionPixelSize(R.dimen.work_flow_recycle_view_gap_unit);
        mRecyclerView.setPadding(divider, 0, divider, 0);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        dividerDecoration = new StaggeredGridDividerDecoration(2, divider);
        mRecyclerView.addItemDecoration(dividerDecoration);
        // Turning off change animations lets notifyDataSetChanged, as in onResume, redraw items
        // without a cross-fade.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        worksAdapter = new WorksFlowAdapter(mContext, works, 2, divider, loadMoreListener);
        worksAdapter.setOnItemClickListener(itemClickListener);
        worksAdapter.setShowPrice(true);
        mRecyclerView.setAdapter(worksAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");

        requestWorksList();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    private void requestWorksList() {
        LogUtil.info(TAG, "----->requestWorksList");

        // The paging fields mOffset, mCursor and LIMIT_CNT are inherited; a refresh zeroes the
        // first two before calling here.
        UserWorksListParams params = new UserWorksListParams(getRequestTag());
        params.teacherId = userId;
        params.isSell = sellOnly ? 1 : 0;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        params.cursor = mCursor;

        new CommonRequest<>(mContext).requestGet(params, WorksListResult.class, new ResponseCallback<WorksListResult>() {
            @Override
            public void onSuccess(WorksListResult result) {
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);

                // Cleared on every success before any of the cases below may set a finish or error
                // state.
                worksAdapter.resetLoadMore();

                if (result == null) {
                    // A null body is reported with a fixed code and leaves the list and paging
                    // state unchanged.
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    List<WorksInfo> worksList = result.worksList;
                    if (worksList != null && worksList.size() > 0) {
                        LogUtil.info(TAG, "----->worksList size: " + worksList.size());

                        // Offset zero marks a first page, which replaces the list and decides the
                        // header afresh.
                        if (mOffset == 0) {
                            // The header is shown only for the full works list when the server
                            // sent sell info; otherwise any previous header is removed.
                            if (!sellOnly && result.sellInfo != null) {
                                sellInfo = result.sellInfo;
                                dividerDecoration.setHasHeader(true);
                                worksAdapter.setHeader(createSellHeader());
                            } else {
                                sellInfo = null;
                                dividerDecoration.setHasHeader(false);
                                worksAdapter.setHeader(null);
                            }

                            works.clear();
                            works.addAll(worksList);

                            worksAdapter.notifyDataSetChanged();
                        } else {
                            works.addAll(worksList);
                            // Insert start is the old size, plus one when the sell header is shown.
                            // For example, without the header, 20 items plus 20 new ones insert 20
                            // items starting at index 20.
                            worksAdapter.notifyItemRangeInserted(works.size() - worksList.size() + (sellInfo != null ? 1 : 0), worksList.size());
                        }

                        // Advances by the page size, not by the number received: with a page size
                        // of 20, a 12 item page still moves the offset from 0 to 20.
                        mOffset += LIMIT_CNT;
                        // The server cursor is sent back with the next page request.
                        mCursor = result.cursor;
                    } else {
                        LogUtil.info(TAG, "----->data size 0");

                        // An empty first page clears the grid and shows the empty view; an empty
                        // later page marks the end of the list.
                        if (mOffset == 0) {
                            works.clear();
                            worksAdapter.notifyDataSetChanged();

                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                            worksAdapter.showLoadFinish();
                        }
                    }
                } else {
                    // Any status other than 1 counts as a failure: a first page swaps in the error
                    // view, while a later page keeps the loaded items and shows the adapter's load
                    // error.
                    ErrorMessages.showError(mContext, result.errorCode);
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        worksAdapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.error(TAG, "----->onError: " + code);

                // Both result paths hide the loading pager and stop the refresh spinner before
                // reporting, so neither stays up after a failed request.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);

                ErrorMessages.showError(mContext, code);

                if (mOffset == 0) {
                    showErrorView();
                } else {
                    worksAdapter.showLoadError();
                }
            }
        });
    }

    /**
     * Must run only after sellInfo is set, since it reads the cover and count from it.
     */
    private View createSellHeader() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.header_works_list_sell, mRecyclerView, false);
        ImageView sellCoverIv = (ImageView) view.findViewById(R.id.header_works_list_sell_cover_iv);
        TextView sellTitleTv = (TextView) view.findViewById(R.id.header_works_list_sell_title_tv);

        ImageLoader2.getInstance().loadCover(mContext, AppUtils.removeThumbSuffix(sellInfo.cover), sellCoverIv);
        sellTitleTv.setText(getString(R.string.works_flow_sell_text, sellInfo.num));

        // Tapping the header opens WorksSellFlowActivity with this fragment's user id.
        view.setOnClickListener(v -> openSellFlow(v));

        return view;
    }

    private void openSellFlow(View view) {
        Intent intent = new Intent(mContext, WorksSellFlowActivity.class);
        intent.putExtra("target_user_id", userId);
        startActivity(intent);
    }

    private BaseAdapter.OnItemClickListener itemClickListener = (position, model) -> onWorkItemClick(position, (WorksInfo) model);

    private void onWorkItemClick(int position, WorksInfo worksInfo) {
        // Failures while opening the detail, such as a null item, are printed and swallowed so one
        // bad row cannot crash the list.
        try {
            LogUtil.info(TAG, "----->onItemClick: " + position);
            IntentNavigator.getInstance().openWorksDetail(mContext, worksInfo.worksId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshWorks();

    private void refreshWorks() {
        LogUtil.info(TAG, "----->onRefresh");

        // Zeroing both fields makes the success callback treat the answer as a first page,
        // replacing the list and deciding the header again.
        mOffset = 0;
        mCursor = 0;

        requestWorksList();
    }

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");

            try {
                // Load more is skipped while a pull-to-refresh is running, so a next-page request
                // cannot overlap the first-page one and append to a list about to be replaced.
                if (!getActivity().isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
                    requestWorksList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Null until initPrepare has built the adapter; after that each resume rebinds every row.
        if (worksAdapter != null) {
            worksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the recycler and refresh layout fields before the base class tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }
}
