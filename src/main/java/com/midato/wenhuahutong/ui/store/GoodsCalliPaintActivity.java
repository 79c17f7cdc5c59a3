/*
 * Shows the goods of one store group as a paged, pull-to-refresh list, with a shopping cart button
 * in the toolbar. setupViews reads the title and group_id extras, builds the adapter over
 * goodsList with this activity as its load-more listener, and fetches the first page. mOffset is
 * the shared paging state: a pull-down resets it to 0, each non-empty page advances it by
 * LIMIT_CNT, and onLoadMore requests the page at the current offset. requestGoods replaces the
 * list when mOffset is 0 and appends otherwise.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.StoreGroupParams;
import com.midato.wenhuahutong.network.gsonbean.result.StoreGroupResult;
import com.midato.wenhuahutong.ui.store.adapter.GoodsCalliPaintAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;

import java.util.ArrayList;

public class GoodsCalliPaintActivity extends BaseActivity implements BaseLoadMoreAdapter.LoadMoreListener {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Toolbar title from the intent; when it is empty, the title from a status-1 response is shown
     * instead.
     */
    private String title;
    private String groupId;

    private GoodsCalliPaintAdapter adapter;

    /**
     * Handed to the adapter and never reassigned; each clear or append is followed by the matching
     * adapter notification.
     */
    private ArrayList<CommonStoreItemInfo> goodsList = new ArrayList<>();

    private MenuItem cartMenuItem;
    private ImageView cartView;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // Rewinds paging so that the response replaces the list instead of appending to it.
            mOffset = 0;
            mCursor = 0;
            requestGoods();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            groupId = intent.getStringExtra("group_id");

        }

        // A missing or empty group_id extra closes the screen.
        if (TextUtils.isEmpty(groupId)) {
            LogUtil.error(TAG, "----->mGroupId error");
            finish();
        }

        mToolbarTitle.setText(title);

        MetricUtils metricUtils = new MetricUtils(mContext);
        int hPadding = metricUtils.dpToPx(0);
        int vPadding = metricUtils.dpToPx(10);
        // 10 dp above and below the list, none at the sides.
        mRecyclerView.setPadding(hPadding, vPadding, hPadding, vPadding);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new GoodsCalliPaintAdapter(mContext, goodsList, this);
        mRecyclerView.setAdapter(adapter);

        requestGoods();
    }

    private void requestGoods() {
        LogUtil.info(TAG, "----->requestGoodsGroup");
        StoreGroupParams params = new StoreGroupParams(getRequestTag());
        // The group id is sent as blockId; offset and LIMIT_CNT select the page.
        params.blockId = groupId;
        params.offset = mOffset;
        params.limit = LIMIT_CNT;

        CommonRequest<StoreGroupResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, StoreGroupResult.class, new ResponseCallback<StoreGroupResult>() {
            @Override
            public void onSuccess(StoreGroupResult data) {
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                // resetLoadMore runs before any branch, including the null-data return.
                adapter.resetLoadMore();
                // A null body shows error code 997 and returns, leaving the list, the offset and
                // the views unchanged.
                if (data == null) {
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                if (data.status == 1) {
                    if (TextUtils.isEmpty(title)) {
                        mToolbarTitle.setText(data.title);
                    }
                    ArrayList<CommonStoreItemInfo> goodsData = data.itemList;
                    if (goodsData != null && goodsData.size() > 0) {
                        LogUtil.info(TAG, "----->goodsList size: " + goodsData.size());
                        // At offset 0 (first load or refresh) the page replaces the list; later
                        // pages are appended, and only the new range is notified. With 20 rows
                        // shown and 10 returned, the insert starts at 30 - 10 = 20 and covers 10
                        // items.
                        if (mOffset == 0) {
                            goodsList.clear();
                            goodsList.addAll(goodsData);
                            adapter.notifyDataSetChanged();
                        } else {
                            goodsList.addAll(goodsData);
                            adapter.notifyItemRangeInserted(goodsList.size() - goodsData.size(), goodsData.size());
                        }
                        // The offset grows by LIMIT_CNT, not by the returned count, so a short
                        // page still moves to the next full page boundary.
                        mOffset += LIMIT_CNT;
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty first page clears the list and shows the empty view; an empty
                        // later page marks the list as finished and leaves the offset unchanged.
                        if (mOffset == 0) {
                            goodsList.clear();
                            adapter.notifyDataSetChanged();
                            showEmptyView();
                        } else {
                            adapter.showLoadFinish();
                            LogUtil.info(TAG, "----->no more data");
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, data.errorCode);
                    // Only a first-page failure swaps in the error view; a failed later page keeps
                    // the rows shown and leaves the offset unchanged, so the next load-more
                    // requests the same page.
                    if (mOffset == 0) {
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0) {
                    showErrorView();
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        LogUtil.info(TAG, "----->onLoadMore");
        // Skipped while the activity is finishing or a pull-down refresh is running, so no
        // next-page request is sent while a refresh is resetting the offset.
        if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing()) {
            requestGoods();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        try {
            final int expandW = 12;
            // 12 dp converted to pixels by display density; at density 3 this gives 36 px of
            // padding on each side of the cart icon.
            int padding = (int) (getResources().getDisplayMetrics().density * expandW);
            getMenuInflater().inflate(R.menu.menu_store, menu);
            cartMenuItem = menu.findItem(R.id.menu_shopping_cart);
            // The cart item uses its own action view, so taps go to the listener set below and not
            // to onOptionsItemSelected.
            cartView = (ImageView) cartMenuItem.getActionView();
            cartView.setPadding(padding, padding, padding, padding);
            Drawable drawable = getResources().getDrawable(R.drawable.shopping_cart);
            cartView.setImageDrawable(drawable);
            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.info(TAG, "----->onClick mCartView");
                    IntentNavigator.getInstance().openShoppingCart(mContext);
                }
            });
        } catch (Exception e) {
            // A failure while setting up the cart view is only printed; true is still returned, so
            // the inflated menu is shown.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen; other items go to the base class.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
