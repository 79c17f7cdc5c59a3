/*
 * Shows a paged list of store goods, either one seller's goods or one group's goods, as chosen by
 * intent extras read at creation. initView picks the layout and adapter from the display type,
 * then requestGoodsGroup fetches a page at the current mOffset. The swipe-to-refresh listener
 * resets mOffset to 0 and refetches, and the adapter's load-more callback fetches the next page.
 * The success handler replaces the list at offset 0, appends otherwise, and advances mOffset by
 * the items received. So mOffset both selects the page and tells whether a reply is still current.
 * The options menu adds a cart action that opens the shopping cart.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.BaseLoadMoreAdapter;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.custom.divider.LineDividerDecoration;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SellerGoodsParams;
import com.midato.wenhuahutong.network.gsonbean.params.StoreGroupParams;
import com.midato.wenhuahutong.network.gsonbean.result.StoreGroupResult;
import com.midato.wenhuahutong.ui.store.adapter.CommonGoodsAdapter;
import com.midato.wenhuahutong.ui.store.adapter.GoodsCalliPaintAdapter;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分组
 */
public class GoodsGroupActivity extends BaseActivity implements BaseLoadMoreAdapter.LoadMoreListener {
    /**
     * When true, the request goes by sellerId with SellerGoodsParams; otherwise it goes by groupId
     * with StoreGroupParams.
     */
    private boolean isSeller;
    /**
     * Title from the intent; when it is empty, the title returned by the server is shown instead.
     */
    private String title;
    private String groupId;
    private String sellerId;
    /**
     * A value of 2 selects a single-column list with GoodsCalliPaintAdapter; any other value,
     * including the default 1, selects a two-column grid with CommonGoodsAdapter.
     */
    private int displayType;
    /**
     * Backing list handed to the adapter by reference; it changes only in the success callback,
     * each change followed by a matching notify call.
     */
    private ArrayList<CommonStoreItemInfo> goodsList = new ArrayList<>();
    private BaseLoadMoreAdapter adapter;
    private MenuItem cartMenuItem;
    private ImageView cartView;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_common_refresh_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            isSeller = intent.getBooleanExtra("is_seller", false);
            title = intent.getStringExtra("title");
            groupId = intent.getStringExtra("group_id");
            sellerId = intent.getStringExtra("seller_id");
            // When the extra is absent the default 1 applies, which leads to the grid branch
            // below.
            displayType = intent.getIntExtra("display_type", 1);
        }
        // With both ids empty there is nothing to request by, so the screen is closed.
        if (TextUtils.isEmpty(groupId) && TextUtils.isEmpty(sellerId)) {
            LogUtil.error(TAG, "----->id error");
            finish();
        }
        mToolbarTitle.setText(title);
        mRecyclerView.setHasFixedSize(true);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        if (displayType == 2) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapter = new GoodsCalliPaintAdapter(mContext, goodsList, this);
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            mRecyclerView.addItemDecoration(new LineDividerDecoration(2));
            adapter = new CommonGoodsAdapter(mContext, goodsList, this);
        }
        mRecyclerView.setAdapter(adapter);
        // First page request; mOffset comes from BaseActivity at its starting value.
        requestGoodsGroup();
    }

    private void requestGoodsGroup() {
        LogUtil.info(TAG, "----->requestGoodsGroup");
        ApiRequest params;
        // Seller mode ignores groupId and group mode ignores sellerId; both send the same offset
        // and the page size LIMIT_CNT from the base class.
        if (isSeller) {
            SellerGoodsParams sellerParams = new SellerGoodsParams(getRequestTag());
            sellerParams.sellerId = sellerId;
            sellerParams.offset = mOffset;
            sellerParams.limit = LIMIT_CNT;
            params = sellerParams;
        } else {
            StoreGroupParams groupParams = new StoreGroupParams(getRequestTag());
            groupParams.blockId = groupId;
            groupParams.offset = mOffset;
            groupParams.limit = LIMIT_CNT;
            params = groupParams;
        }
        // Captured so the callback can tell whether mOffset moved while the request was in flight,
        // for example because a pull-to-refresh reset it to 0.
        final int requestOffset = mOffset;
        CommonRequest<StoreGroupResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, StoreGroupResult.class, new ResponseCallback<StoreGroupResult>() {
            @Override
            public void onSuccess(StoreGroupResult result) {
                // A reply for an offset that is no longer current is dropped.
                if (requestOffset != mOffset) {
                    return;
                }
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.resetLoadMore();
                // A null result is reported with code 997 and leaves both the list and mOffset
                // unchanged.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                if (result.status == 1) {
                    // The server title is used only when the intent gave none.
                    if (TextUtils.isEmpty(title))
                        mToolbarTitle.setText(result.title);
                    List<CommonStoreItemInfo> itemList = result.itemList;
                    if (itemList != null && itemList.size() > 0) {
                        LogUtil.info(TAG, "----->goodsList size: " + itemList.size());
                        // Offset 0 means a first load or a refresh, so the list is replaced. Later
                        // pages are appended: with 20 items shown and 10 new ones, the inserted
                        // range starts at 30 - 10 = 20 and has 10 items.
                        if (mOffset == 0) {
                            goodsList.clear();
                            goodsList.addAll(itemList);
                            adapter.notifyDataSetChanged();
                        } else {
                            goodsList.addAll(itemList);
                            adapter.notifyItemRangeInserted(goodsList.size() - itemList.size(), itemList.size());
                        }
                        // Advances by the items actually received, not by LIMIT_CNT; for example
                        // 0, then 20, then 35 after a 15-item page.
                        mOffset += itemList.size();
                    } else {
                        LogUtil.info(TAG, "----->data size 0");
                        // An empty page at offset 0 clears the list and shows the empty view; at a
                        // later offset the adapter is told that no more data exists.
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
                    // For a non-1 status, the error view replaces the screen only at offset 0; at
                    // later offsets the loaded list stays and only the message is shown.
                    ErrorMessages.showError(mContext, result.errorCode);
                    if (mOffset == 0)
                        showErrorView();
                }
            }

            @Override
            public void onError(int errorCode) {
                // No stale-offset check is made here; the error view is shown only when the
                // current offset is 0.
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);
                if (mOffset == 0)
                    showErrorView();
            }
        });
    }

    /**
     * Restarts paging from the first page. mCursor, also from the base class, is zeroed alongside
     * but is not read in this class.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener =
            () -> {
                LogUtil.info(TAG, "----->onRefresh");
                mOffset = 0;
                mCursor = 0;
                requestGoodsGroup();
            };

    @Override
    public void onLoadMore() {
        LogUtil.info(TAG, "----->onLoadMore");
        // Skipped while the activity is finishing or a pull-to-refresh is running, so a next-page
        // request does not run beside a refresh's first-page request.
        if (!isFinishing() && !mSwipeRefreshLayout.isRefreshing())
            requestGoodsGroup();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        // Any failure while setting up the cart view, such as an action view that is not an
        // ImageView, is printed, and the menu is still shown because true is returned.
        try {
            // Converts 12 dp to pixels; for example a density of 3.0 gives 36 px of padding on
            // each side.
            int padding = (int) (getResources().getDisplayMetrics().density * 12.0F);
            getMenuInflater().inflate(R.menu.menu_store, menu);
            cartMenuItem = menu.findItem(R.id.menu_shopping_cart);
            cartView = (ImageView) cartMenuItem.getActionView();
            cartView.setPadding(padding, padding, padding, padding);
            cartView.setImageDrawable(getResources().getDrawable(R.drawable.shopping_cart));
            cartView.setOnClickListener(this::onCartClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onCartClick(View view) {
        LogUtil.info(TAG, "----->onClick mCartView");
        IntentNavigator.getInstance().openShoppingCart(mContext);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
