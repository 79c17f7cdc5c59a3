/*
 * Lists wallet transactions in a paged, pull-to-refresh list and opens the detail screen for a
 * tapped entry. requestDetailList fetches pages using mOffset and LIMIT_CNT. The first load and
 * each refresh start at offset 0 and replace the list, while load-more requests append the next
 * page to items, which the adapter shows in place. A refresh increments mRequestSeq so that any
 * response still in flight from before it is ignored. Load-more is skipped while a refresh runs.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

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
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.WalletDetailInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WalletDetailListParams;
import com.midato.wenhuahutong.network.gsonbean.result.WalletDetailListResult;
import com.midato.wenhuahutong.ui.mine.wallet.adapter.WalletDetailListAdapter;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailListActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private WalletDetailListAdapter adapter;
    /**
     * Shared with the adapter; the response handler is the only place that changes it, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<WalletDetailInfo> items = new ArrayList<>();
    // Bumped on each refresh so responses to requests sent before it are dropped.
    private int mRequestSeq;

    private BaseAdapter.OnItemClickListener<WalletDetailInfo> itemClickListener = new BaseAdapter.OnItemClickListener<WalletDetailInfo>() {
        @Override
        public void onItemClick(int position, WalletDetailInfo item) {
            openDetail(position, item);
        }

        private void openDetail(int position, WalletDetailInfo detailInfo){
            // Opens the detail screen by the entry's detailId; the position is not used.
            IntentNavigator.getInstance().openWalletDetail(mContext, detailInfo.detailId);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Setting the offset to 0 makes the coming response replace the list instead of
            // appending to it.
            mOffset = 0;
            mRequestSeq++;
            requestDetailList();
        }
    };

    private BaseLoadMoreAdapter.LoadMoreListener loadMoreListener = new BaseLoadMoreAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            LogUtil.info(TAG, "----->onLoadMore");
            try {
                // Skipped while finishing or refreshing, so a page request can't append to a list
                // the refresh is about to clear.
                if (isFinishing()) {
                    return;
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return;
                }
                requestDetailList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.wallet_detail_list_title));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(DividerFactory.createLineDivider(mContext, false, true));
        adapter = new WalletDetailListAdapter(this, items, loadMoreListener);
        adapter.setOnItemClickListener(itemClickListener);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        requestDetailList();
    }

    private void requestDetailList() {
        WalletDetailListParams params = new WalletDetailListParams(getRequestTag());
        params.offset = mOffset;
        // Captured before the async call so the callbacks can tell whether a refresh has happened
        // since.
        final int requestSeq = mRequestSeq;
        params.limit = LIMIT_CNT;
        new CommonRequest<>(mContext).requestGet(params, WalletDetailListResult.class, new ResponseCallback<WalletDetailListResult>() {
            @Override
            public void onSuccess(WalletDetailListResult response) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                if (response.status == 1) {
                    final List<WalletDetailInfo> list = response.detailList;
                    if(list != null && list.size() > 0){
                        // Offset 0 means this is a first page, so the old entries are replaced
                        // rather than kept.
                        if (mOffset == 0) {
                            items.clear();
                        }
                        items.addAll(list);
                        // The offset moves by the full page size even if fewer items came back;
                        // e.g. with LIMIT_CNT at 10, pages are requested at offsets 0, 10, 20.
                        mOffset += LIMIT_CNT;
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        // An empty first page shows the empty view; an empty later page marks the
                        // end of the list in the footer instead.
                        if (mOffset == 0) {
                            items.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            adapter.showLoadFinish();
                        }
                    }
                } else {
                    ErrorMessages.showError(WalletDetailListActivity.this, response.errorCode);
                    // A failure on the first page replaces the screen with the error view; on
                    // later pages only the footer shows the error, so loaded items stay visible.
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
                // Stale responses are logged but otherwise dropped.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                } else {
                    adapter.showLoadError();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the screen, and the event is still passed on to the base class.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
