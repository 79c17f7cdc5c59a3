/*
 * Shows the paged video list with pull-to-refresh and load-more. initPrepare builds the adapter
 * around the shared videoList, and initData requests the first page. After that, the refresh
 * listener restarts at offset 0 and the adapter's load-more callback asks for the page at mOffset.
 * Each non-empty page is appended, replacing the list when the offset is 0, and mOffset advances
 * by LIMIT_CNT. Empty results, server errors and network failures go to the empty view, the error
 * view or the adapter's footer states, depending on whether the first page was loading.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.Reloadable;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.model.SimpleVideoInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.VideoListParams;
import com.midato.wenhuahutong.network.gsonbean.result.VideoListResult;
import com.midato.wenhuahutong.ui.video.adapter.VideoListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播列表Fragment
 */
public class VideoListFragment extends ViewPagerFragment implements Reloadable {
    private Unbinder unbinder;
    private VideoListAdapter adapter;
    /**
     * The fragment owns this list and hands it to the adapter by reference, so changes here show
     * up after notifyDataSetChanged.
     */
    private ArrayList<SimpleVideoInfo> videoList = new ArrayList<>();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = inflater.inflate(R.layout.fragment_common_refresh_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A pull resets paging and reloads from the first page.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> reloadVideos();
    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                if (!isDetached()) {
                    // Skips load-more while a refresh runs, since that refresh restarts at offset
                    // 0. An exception, such as a null mRefreshLayout after unbind, is printed and
                    // ignored.
                    if (!mRefreshLayout.isRefreshing()) {
                        loadVideos();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void setupList() {
        mRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new VideoListAdapter(mContext, videoList, loadMoreListener);
        // RecyclerView accepts this only before the adapter has observers, so it must come before
        // setAdapter.
        adapter.setHasStableIds(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }

    private void loadVideos() {
        // The callbacks use the adapter and the bound views, so setupList must already have run;
        // initPrepare does that.
        VideoListParams params = new VideoListParams(getRequestTag());
        params.limit = LIMIT_CNT;
        params.offset = mOffset;
        // Captured so the callback can compare it with mOffset, which a refresh or another page
        // may have changed in the meantime.
        final int requestOffset = mOffset;
        new CommonRequest<VideoListResult>(mContext)
                .requestGet(params, VideoListResult.class, new ResponseCallback<VideoListResult>() {
                    @Override
                    public void onSuccess(VideoListResult result) {
                        // A reply for an offset that is no longer current is dropped.
                        if (requestOffset != mOffset) {
                            return;
                        }
                        hideLoadingPager();
                        mRefreshLayout.setRefreshing(false);
                        adapter.resetLoading();
                        if (result.status == 1) {
                            List<SimpleVideoInfo> dataList = result.videoList;
                            if (dataList != null && dataList.size() > 0) {
                                LogUtil.info(TAG, "----->videoList size: " + dataList.size());
                                // Trace with a LIMIT_CNT of 10: the first reply at offset 0
                                // replaces the list and sets mOffset to 10. The next load-more
                                // asks for offset 10, appends, and moves to 20. A pull-to-refresh
                                // sets mOffset back to 0, so a late reply for offset 20 is then
                                // dropped by the check above.
                                if (mOffset == 0) {
                                    videoList.clear();
                                }
                                videoList.addAll(dataList);
                                adapter.notifyDataSetChanged();

                                mOffset += LIMIT_CNT;
                            } else {
                                LogUtil.info(TAG, "----->data size 0");
                                // An empty first page clears the list and shows the empty view; an
                                // empty later page tells the adapter the end has been reached.
                                if (mOffset == 0) {
                                    videoList.clear();
                                    adapter.notifyDataSetChanged();
                                    showEmptyView();
                                } else {
                                    LogUtil.info(TAG, "----->no more data");
                                    adapter.onLoadFinished();
                                }
                            }
                        } else {
                            // Any status other than 1 counts as a server error. A failed first
                            // page replaces the screen with the error view; a failed later page
                            // only marks the load-more footer.
                            ErrorMessages.showError(mContext, result.errorCode);
                            if (mOffset == 0) {
                                showErrorView();
                            } else {
                                adapter.showLoadError();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        // Network failures are handled like the server-error branch, choosing by
                        // the current mOffset.
                        hideLoadingPager();
                        mRefreshLayout.setRefreshing(false);
                        ErrorMessages.showError(mContext, errorCode);
                        if (mOffset == 0) {
                            showErrorView();
                        } else {
                            adapter.showLoadError();
                        }
                    }
                });
    }

    private void reloadVideos() {
        // Setting mOffset to 0 makes the next successful reply clear the list before appending.
        mOffset = 0;
        loadVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was never created; unbind clears the two bound fields.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Visibility changes start no work here; loading is driven by initData and the list listeners.
     */
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initPrepare() {
        setupList();
    }

    @Override
    protected void initData() {
        loadVideos();
    }

    @Override
    public void reload() {
        // This only scrolls the list to the top and fetches nothing. A failure, such as when the
        // view is gone, is printed and ignored.
        LogUtil.info(TAG, "----->onScrollTop");
        try {
            mRecyclerView.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
