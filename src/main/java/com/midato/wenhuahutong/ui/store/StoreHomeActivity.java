/*
 * Shows the store front page. A single request fetches banners and content blocks and flattens
 * them into one StoreItem list for StoreHomeAdapter: a HeaderBannerInfo row first when any banners
 * exist, followed by the blocks. The page loads once from initView and again on pull-to-refresh,
 * which first resets mOffset to 0. The toolbar menu holds a cart icon, as a custom action view,
 * that opens the shopping cart screen.
 */
package com.midato.wenhuahutong.ui.store;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.temp.HeaderBannerInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.StoreHomeParams;
import com.midato.wenhuahutong.network.gsonbean.result.StoreHomeResult;
import com.midato.wenhuahutong.ui.store.adapter.StoreHomeAdapter;
import com.midato.wenhuahutong.ui.store.item.StoreItem;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreHomeActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    private MenuItem menuItem;
    private ImageView cartView;
    private StoreHomeAdapter adapter;
    /**
     * Shared with the adapter. When banners exist, the banner header is at index 0.
     */
    private List<StoreItem> dataList = new ArrayList<>();

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // mOffset is inherited and sent as the request offset. Resetting it makes a refresh
            // fetch from the start.
            mOffset = 0;
            requestStoreHome();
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
        mToolbarTitle.setText(R.string.store_home_title);
        //RecyclerView---start
        mRecyclerView.setPadding(0, 0, 0, 0);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        adapter = new StoreHomeAdapter(mContext, dataList);
        mRecyclerView.setAdapter(adapter);
        //RecyclerView---end

        requestStoreHome();
    }

    private void requestStoreHome() {
        LogUtil.info(TAG, "----->requestStoreHome");
        StoreHomeParams params = new StoreHomeParams(getRequestTag());
        params.offset = mOffset;
        // The page size comes from BaseActivity's LIMIT_CNT.
        params.limit = LIMIT_CNT;
        new CommonRequest<>(mContext).requestWithCallback(params, StoreHomeResult.class, new ResponseCallback<StoreHomeResult>() {
            @Override
            public void onSuccess(StoreHomeResult response) {
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (response.status == 1) {
                        // Each successful load replaces the contents entirely, so pages never
                        // accumulate in this list.
                        dataList.clear();
                        ArrayList<Banner> bannerList = response.bannerList;
                        if (bannerList != null && bannerList.size() > 0) {
                            // All banners are wrapped into one header row rather than one row per
                            // banner.
                            HeaderBannerInfo headerBannerInfo = new HeaderBannerInfo();
                            headerBannerInfo.bannerList = bannerList;
                            dataList.add(headerBannerInfo);
                        }
                        // blockList is raw-typed, so its elements go into dataList unchecked; they
                        // must be StoreItem instances.
                        ArrayList blockList = response.blockList;
                        if (blockList != null && blockList.size() > 0) {
                            LogUtil.info(TAG, "----->blockList size: " + blockList.size());
                            dataList.addAll(blockList);
                        }
                        // The empty view appears only when there are neither banners nor blocks.
                        if (dataList.size() < 1) {
                            LogUtil.info(TAG, "----->data size 0");
                            showEmptyView();
                        }

                        // Called after every successful status, including the empty case, so old
                        // rows are dropped.
                        adapter.notifyDataSetChanged();
                    } else {
                        ErrorMessages.showError(mContext, response.errorCode);
                        showErrorView();
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        try {
            // Converts 12dp to pixels by hand from the display density. For example, at density
            // 2.0 the padding is 24px.
            int leftRightPadding = (int) (getResources().getDisplayMetrics().density * 12.0F);
            getMenuInflater().inflate(R.menu.menu_store_home, menu);
            menuItem = menu.findItem(R.id.menu_shopping_cart);
            // The cast assumes the menu item's action view is an ImageView. Any exception in this
            // block is caught and printed, and the menu is still shown.
            cartView = (ImageView) menuItem.getActionView();
            cartView.setPadding(leftRightPadding, leftRightPadding, leftRightPadding, leftRightPadding);
            cartView.setImageDrawable(getResources().getDrawable(R.drawable.shopping_cart));
            // A custom action view consumes its own taps, so the cart opens through this listener
            // rather than through onOptionsItemSelected.
            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.info(TAG, "----->onClick mCartView");
                    IntentNavigator.getInstance().openShoppingCart(mContext);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
