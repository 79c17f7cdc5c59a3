/*
 * Shows the videos the user has bought as a paged, pull-to-refresh list and opens a video's detail
 * page on tap. loadVideoOrders asks for LIMIT_CNT orders starting at mOffset. On success it
 * replaces the list when mOffset is 0 and appends otherwise, then advances mOffset by the number
 * received. A swipe refresh raises mLoadGeneration and resets the offset before reloading. The
 * scroll listener's onLoadMore fetches the next page unless a refresh is running. Both callbacks
 * stop the refresh spinner and reset the scroll listener's load-more state.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseAdapter;
import com.midato.wenhuahutong.custom.OnRecyclerScrollListener;
import com.midato.wenhuahutong.model.VideoOrderInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyBuyVideoParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyBuyVideoResult;
import com.midato.wenhuahutong.ui.video.adapter.MyBuyVideoAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

public class MyBuyVideoListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Backing list shared with the adapter; it is only cleared or appended to in place, each time
     * followed by a notify call.
     */
    private ArrayList<VideoOrderInfo> videoOrders = new ArrayList<>();
    private MyBuyVideoAdapter adapter;
    // Bumped on each refresh so responses to requests sent before it are dropped.
    private int mLoadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.mine_buy_video));
        // Only configured when the base activity provides a loading pager.
        if(mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.transaction_empty);
            mLoadingPager.setEmptyTitle(R.string.transaction_empty);
        }
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        adapter = new MyBuyVideoAdapter(mContext,videoOrders);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<VideoOrderInfo>() {
            @Override
            public void onItemClick(int position, VideoOrderInfo item) {
                openVideo(position, item);
            }

            // Only the video id is passed on; position is unused.
            public void openVideo(int position, VideoOrderInfo item){
                IntentNavigator.getInstance().openVideoDetail(mContext,item.videoId);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        // Both listener fields are assigned in field initializers, which run before onCreate, so
        // they are already set when registered here.
        mRecyclerView.addOnScrollListener(loadMoreListener);
        mRecyclerView.setAdapter(adapter);

        loadVideoOrders();
    }

    private void loadVideoOrders() {
        LogUtil.info(TAG, "----->requestHomeData");
        MyBuyVideoParams params = new MyBuyVideoParams(getRequestTag());
        params.offset = mOffset;
        params.limit = LIMIT_CNT;
        // Example: a page load sent at generation 2 whose reply arrives after a refresh raised the
        // counter to 3 is ignored by either callback, leaving mOffset and the list untouched.
        final int generation = mLoadGeneration;

        CommonRequest<MyBuyVideoResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, MyBuyVideoResult.class, new ResponseCallback<MyBuyVideoResult>() {
            @Override
            public void onSuccess(MyBuyVideoResult result) {
                if (generation != mLoadGeneration) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                loadMoreListener.resetLoadMore();
                if (result.status == 1) {
                    ArrayList<VideoOrderInfo> list = result.worksList;
                    if (list != null && list.size() > 0) {
                        // Offset 0 means a first load or a refresh, so old rows are replaced
                        // instead of having the new page appended.
                        if (mOffset == 0) {
                            videoOrders.clear();
                            videoOrders.addAll(list);
                            adapter.notifyDataSetChanged();
                        } else {
                            videoOrders.addAll(list);
                            // Example: 20 rows plus a page of 10 give 30; the insert starts at
                            // index 20, mapped through getRealPosition, and covers 10 items.
                            adapter.notifyItemRangeInserted(adapter.getRealPosition(videoOrders.size() - list.size()), list.size());
                        }
                        // Advances by the count actually received, not by LIMIT_CNT, so a short
                        // last page still gives the right next offset.
                        mOffset += list.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page shows the empty view; an empty later page means the
                        // end was reached, and the loaded rows stay.
                        if (mOffset == 0) {
                            videoOrders.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            LogUtil.info(TAG, "----->no more data");
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                    // The error view replaces the screen only for the first page; a failed later
                    // page keeps the rows already shown.
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (generation != mLoadGeneration) {
                    return;
                }
                LogUtil.error(TAG, "----->onError: " + errorCode);
                mSwipeRefreshLayout.setRefreshing(false);
                // mOffset is unchanged on failure, so once load-more is reset the next onLoadMore
                // retries the same page.
                loadMoreListener.resetLoadMore();
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                }
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Bumped before the offset reset so replies to page loads still in flight are dropped
            // instead of being appended to the refreshed list.
            mLoadGeneration++;
            mOffset = 0;
            mCursor = 0;
            loadVideoOrders();
        }
    };

    private OnRecyclerScrollListener loadMoreListener = new OnRecyclerScrollListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped during a refresh so a page at the old offset is not mixed into a list
                // being reloaded from 0.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    loadVideoOrders();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home case finishes the activity but still falls through to the base handler and
        // returns its result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if(mRecyclerView != null){
            mRecyclerView.removeOnScrollListener(loadMoreListener);
        }
        super.onDestroy();
    }
}
