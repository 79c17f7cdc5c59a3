/*
 * Shows the current user's collected videos as a paged list on a ViewPager page. The list supports
 * pull-to-refresh, loading more pages, and a long-press menu that removes a video from the
 * collection. initPrepare wires the list, adapter and listeners. initData, the refresh listener
 * and the load-more listener all lead to loadVideos, which requests one page at mOffset and either
 * appends it or replaces the list. videoList and the base-class mOffset are the shared state:
 * refresh resets mOffset to zero, and each non-empty page and each removal moves it.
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

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseLoadMoreDelegationAdapter;
import com.midato.wenhuahutong.base.ViewPagerFragment;
import com.midato.wenhuahutong.custom.ContextMenuRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.SimpleVideoInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.OnResultListener;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CollectVideoParams;
import com.midato.wenhuahutong.network.gsonbean.params.MyCollectVideoParams;
import com.midato.wenhuahutong.network.gsonbean.result.VideoListResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.video.adapter.VideoListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectionFragment extends ViewPagerFragment {
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private VideoListAdapter adapter;

    /**
     * Rows the adapter is built over in initPrepare. loadVideos and cancelCollect edit this list
     * and then call a notify method on the adapter so the change is drawn.
     */
    private ArrayList<SimpleVideoInfo> videoList = new ArrayList<>();

    /**
     * Incremented by every loadVideos call; replies from an older call are ignored.
     */
    private int loadGeneration;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_context_refresh_list_without_toolbar, container, false);
        // The Unbinder is kept so onDestroyView can release the bound view fields.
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // Change animations are switched off so rows rebound by notifyDataSetChanged are redrawn
        // in place rather than cross-faded.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        adapter = new VideoListAdapter(mContext, videoList, true, loadMoreListener);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // A long-press on a row opens the menu built in onCreateContextMenu, and the choice
        // arrives in onContextItemSelected.
        registerForContextMenu(mRecyclerView);
    }

    @Override
    protected void initData() {
        LogUtil.info(TAG, "----->initData");
        loadVideos();
    }

    @Override
    protected void onVisible() {
        LogUtil.info(TAG, "----->onVisible");
    }

    @Override
    protected void onInvisible() {
        LogUtil.info(TAG, "----->onInvisible");
    }

    private void loadVideos() {
        // Each call takes a new generation number, which both callbacks capture. For example, a
        // load-more sent as generation 3 followed by a pull-to-refresh sent as 4 has its reply
        // dropped, so an old page is never appended to the refreshed list.
        final int generation = ++loadGeneration;
        MyCollectVideoParams params = new MyCollectVideoParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        CommonRequest<VideoListResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, VideoListResult.class, new ResponseCallback<VideoListResult>() {
            @Override
            public void onSuccess(VideoListResult result) {
                if (generation != loadGeneration) {
                    return;
                }
                // The spinner and the load-more footer are reset on every current reply, whatever
                // its status.
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoading();
                hideLoadingPager();
                if (result.status == 1) {
                    List<SimpleVideoInfo> resultList = result.videoList;
                    if (resultList != null && resultList.size() > 0) {
                        // Offset zero means a first load or a refresh. The old rows are cleared
                        // only once new ones have arrived, so they stay visible while a refresh
                        // runs.
                        if (mOffset == 0) {
                            videoList.clear();
                        }
                        videoList.addAll(resultList);
                        // The offset advances by the page size asked for, not by the rows
                        // received. With a LIMIT_CNT of 10, a reply of 7 rows still moves mOffset
                        // from 20 to 30.
                        mOffset += LIMIT_CNT;
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page at offset zero means the collection is empty. At a later
                        // offset it marks the end of the list, and the adapter is told no more
                        // pages remain.
                        if (mOffset == 0) {
                            videoList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            adapter.onLoadFinished();
                        }
                    }
                } else {
                    // A status other than 1 leaves the offset unchanged and is shown as onError does.
                    ErrorMessages.showError(mContext, result.errorCode);
                    // A failed first page replaces the screen with the error view. A failed later
                    // page shows the error in the list footer and keeps the rows already loaded.
                    if (mOffset == 0) {
                        showErrorView();
                    } else {
                        adapter.showLoadError();
                    }
                }
            }

            @Override
            public void onError(int code) {
                // Stale failures are dropped the same way, so an old request's error cannot
                // override the state set by a newer one.
                if (generation != loadGeneration) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                hideLoadingPager();
                ErrorMessages.showError(mContext, code);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    /**
     * Asks the server to remove the video at position from the collection and, on a status of 0,
     * removes the row locally.
     */
    private void cancelCollect(final int position) {
        CollectVideoParams params = new CollectVideoParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.videoId = videoList.get(position).id;
        // The row object is captured so its current index can be looked up in the reply. A refresh
        // or another removal may shift or replace the list meanwhile; if the row is gone, indexOf
        // returns -1 and nothing changes.
        final SimpleVideoInfo info = videoList.get(position);

        CommonRequestUtils request = new CommonRequestUtils(mContext);
        request.collectVideo(videoList.get(position).id, new OnResultListener() {
            @Override
            public void onSuccess(int status, int errorCode, String errorMsg) {
                int index = videoList.indexOf(info);
                if (status == 0 && index >= 0) {
                    videoList.remove(index);
                    // One fewer row on the server moves each later row up by one, so the next page
                    // starts one earlier. After removing one of 20 loaded rows, the next load asks
                    // from 19 and the row that slid into place 19 is not skipped.
                    if (mOffset > 0) {
                        mOffset--;
                    }
                    if (videoList.size() == 0) {
                        showEmptyView();
                    } else {
                        adapter.notifyItemRemoved(index);
                    }
                }
            }
        });
    }

    private BaseLoadMoreDelegationAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreDelegationAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");

            try {
                // No page is requested while a pull-to-refresh is running or once the fragment is
                // detached. Exceptions are printed and swallowed so the paging callback cannot
                // crash the list.
                if (!isDetached() && !mSwipeRefreshLayout.isRefreshing()) {
                    loadVideos();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        LogUtil.info(TAG, "----->onRefresh");
        // Resetting the offset makes the reply clear and replace the list instead of appending to
        // it.
        mOffset = 0;
        loadVideos();
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_my_collection, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu selections are offered to each fragment until one returns true. This check
        // lets only the page on screen act, and returning false passes the item on to the other
        // page, which uses the same menu.
        if (getUserVisibleHint()) {
            switch (item.getItemId()) {
                case R.id.menu_my_collection_cancel_collect:
                    try {
                        // A failed cast or a bad position is printed, and the item still counts as
                        // handled.
                        ContextMenuRecyclerView.RecyclerViewContextMenuInfo info = (ContextMenuRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
                        cancelCollect(info.position);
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
