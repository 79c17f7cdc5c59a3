/*
 * Shows the user's shopping cart as a list of seller groups, reloading it from the server whenever
 * the activity resumes, receives a new intent or is pulled to refresh, and offers two bottom
 * panels: a pay panel with the total price and a settle button, and an edit panel for deleting
 * entries. requestShoppingCart clears and refills cartSellerGoodsList, the list passed to the
 * adapter, then calls adapter.refresh. The adapter reports selected count, total price and the
 * all-selected state back through adapterListener. The menu item switches selectMode through
 * setEditMode. In pay mode, select-all is confirmed by the server before the UI changes; in edit
 * mode it only changes local selection.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.CartSellerGoodsInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.ShoppingCartDeleteParams;
import com.midato.wenhuahutong.network.gsonbean.params.ShoppingCartParams;
import com.midato.wenhuahutong.network.gsonbean.params.ShoppingCartSelectParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.ShoppingCartResult;
import com.midato.wenhuahutong.ui.store.adapter.ShoppingCartAdapter;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

public class ShoppingCartActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.swipe_refresh)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.select_all_container)
    View mSelectAllContainer;
    @BindView(R.id.select_all_btn)
    ImageView mSelectAllImageView;
    @BindView(R.id.delete_container)
    View mDeleteContainer;
    @BindView(R.id.select_already_number)
    TextView mSelectedNumView;
    @BindView(R.id.delete_btn)
    TextView mDeleteBtn;
    @BindView(R.id.deal_container)
    View mDealContainer;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.settle_cart_btn)
    TextView mSettleCartBtn;

    private ShoppingCartAdapter adapter;
    /**
     * Null until onCreateOptionsMenu runs. requestShoppingCart checks for null, but setEditMode
     * dereferences it directly, so edit mode must only be switched after the menu exists, as
     * happens when it is reached from onOptionsItemSelected.
     */
    private MenuItem menuItem;
    // 1 = edit (delete) mode, 0 = normal (pay) mode
    private int selectMode;
    /**
     * Latest count reported by onPriceChanged. The settle button reads it to decide whether
     * anything is selected. onSelectedCountChanged and setEditMode do not update it.
     */
    private int selectCount;
    /**
     * One entry per seller group. onItemClick indexes it by adapter position, so its order must
     * match the adapter's rows.
     */
    private ArrayList<CartSellerGoodsInfo> cartSellerGoodsList = new ArrayList<>();

    /**
     * Callbacks through which the adapter pushes selection and price changes to the bottom panels.
     */
    private ShoppingCartAdapter.CartActionListener adapterListener = new ShoppingCartAdapter.CartActionListener() {

        @Override
        public void onItemClick(int position) {
            // The position is used directly as an index into cartSellerGoodsList.
            CartSellerGoodsInfo item = cartSellerGoodsList.get(position);
            IntentNavigator.getInstance().openSellerGoodsGroup(mContext, item.sellerName, item.sellerId);
        }

        @Override
        public void onSelectedCountChanged(int selectCount) {
            LogUtil.info(TAG, "----->onUpdateSelectCount: " + selectCount);
            // Updates only the edit-panel label; the selectCount field is left unchanged.
            mSelectedNumView.setText(getString(R.string.select_already_format, selectCount));
        }

        @Override
        public void onPriceChanged(long totalPrice, int selectCount) {
            LogUtil.info(TAG, "----->onUpdateTotalPrice: " + totalPrice + ", selectCount: " + selectCount);
            // Stored so that the settle click sees the count from the most recent price update.
            ShoppingCartActivity.this.selectCount = selectCount;
            // The total arrives as a long and is turned into display text by
            // CommonUtils.formatAmount before being placed in the format string.
            mTotalPriceView.setText(getString(R.string.total_price_format, CommonUtils.formatAmount(totalPrice)));
        }

        @Override
        public void onAllSelectChanged(boolean allSelected) {
            // Only the indicator changes here; no request is sent, unlike the pay-mode select-all
            // path.
            mSelectAllContainer.setSelected(allSelected);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            // A refresh reloads the whole cart; there is no paging on this screen.
            requestShoppingCart();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "----->onNewIntent");
        // Called when an existing instance is reused for a new launch intent, so the cart is
        // reloaded to reflect any goods just added.
        requestShoppingCart();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        // mLoadingPager comes from BaseActivity and may be absent, so the empty-state icon and
        // title are only set when it exists.
        if (mLoadingPager != null) {
            mLoadingPager.setEmptyIcon(R.drawable.shopping_cart_empty);
            mLoadingPager.setEmptyTitle(R.string.shopping_cart_empty);
        }
        mToolbarTitle.setText(R.string.shopping_cart_title);
        //RecyclerView---start
        MetricUtils metrics = new MetricUtils(mContext);
        // Only vertical padding of 10dp is applied; the horizontal padding is 0.
        int leftRightPadding = metrics.dpToPx(0.0F);
        int topBottomPadding = metrics.dpToPx(10.0F);
        mRecyclerView.setPadding(leftRightPadding, topBottomPadding, leftRightPadding, topBottomPadding);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The adapter receives the same list instance that requestShoppingCart later clears and
        // refills.
        adapter = new ShoppingCartAdapter(mContext, cartSellerGoodsList);
        adapter.setListener(adapterListener);
        mRecyclerView.setAdapter(adapter);
        //RecyclerView---end
    }

    private void requestShoppingCart() {
        LogUtil.info(TAG, "----->requestShoppingCart");
        ShoppingCartParams params = new ShoppingCartParams(getRequestTag());
        new CommonRequest<>(mContext).requestWithCallback(params, ShoppingCartResult.class, new ResponseCallback<ShoppingCartResult>() {
            @Override
            public void onSuccess(ShoppingCartResult response) {
                // The loading pager is hidden and the refresh spinner stopped on every success
                // callback, including a null response or a failed status.
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                if (response == null) {
                    // A null response is reported with error code 997.
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (response.status == 1) {
                        // Clearing first makes a reload replace the contents instead of appending.
                        // An empty or null server list leaves the cart empty and shows the empty
                        // view.
                        cartSellerGoodsList.clear();
                        ArrayList<CartSellerGoodsInfo> list = response.sellerGoodsList;
                        if (list != null && list.size() > 0) {
                            LogUtil.info(TAG, "----->sellerGoodsList size: " + list.size());
                            cartSellerGoodsList.addAll(list);
                        } else {
                            LogUtil.info(TAG, "----->shopping cart empty");
                            showEmptyView();
                        }
                        // The edit item stays hidden while the cart is empty. For example, a
                        // reload that returns 0 groups hides it again.
                        if (menuItem != null) {
                            menuItem.setVisible(cartSellerGoodsList.size() > 0);
                        }
                        // Called in both the filled and the empty case, so rows from an earlier
                        // load are removed.
                        adapter.refresh();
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

    private void requestDeleteGoods(ArrayList<String> cartIds) {
        LogUtil.info(TAG, "----->requestDeleteGoods");
        ShoppingCartDeleteParams params = new ShoppingCartDeleteParams(getRequestTag());
        // The ids come from adapter.getSelectedCartIds at the moment the dialog is confirmed.
        params.cartIdList = cartIds;
        // Only success is handled here. Afterwards the whole cart is requested again, so the list
        // and totals come from the server.
        new CommonRequest<>(mContext).requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult response) {
                ToastUtils.showToastRes(mContext, R.string.delete_success);
                LogUtil.info(TAG, "----->delete goods success");
                requestShoppingCart();
            }
        });
    }

    private void requestSelectAll(boolean allSelected) {
        LogUtil.info(TAG, "----->requestSelectAll: " + allSelected);
        ShoppingCartSelectParams params = new ShoppingCartSelectParams(ShoppingCartActivity.class.getSimpleName());
        // Every cart id is sent, with status 1 to select all or 0 to clear all.
        params.cartIdList = adapter.getAllCartIds();
        params.status = allSelected ? 1 : 0;
        new CommonRequest<>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult response) {
                if (response == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (response.status == 1) {
                        LogUtil.info(TAG, "----->requestSelectGoods success: " + allSelected);
                        // The indicator and adapter change only after the server returns status 1.
                        // Any other outcome leaves the current selection unchanged.
                        mSelectAllContainer.setSelected(allSelected);
                        adapter.setAllSelected(allSelected);
                    } else {
                        ErrorMessages.showError(mContext, response.errorCode);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    @OnClick({R.id.select_all_container, R.id.settle_cart_btn, R.id.delete_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_all_container:
                // Edit mode (1) toggles the selection locally. Any other mode sends the opposite
                // of the indicator's current state to the server.
                if (selectMode == 1) {
                    if (mSelectAllContainer.isSelected()) {
                        adapter.setAllSelected(false);
                        mSelectAllContainer.setSelected(false);
                    } else {
                        adapter.setAllSelected(true);
                        mSelectAllContainer.setSelected(true);
                    }
                } else {
                    if (mSelectAllContainer.isSelected()) {
                        requestSelectAll(false);
                    } else {
                        requestSelectAll(true);
                    }
                }
                break;


            case R.id.settle_cart_btn:
                // selectCount holds the value from the last onPriceChanged. A value of 0 shows a
                // toast instead of opening the pre-order screen.
                if (selectCount > 0) {
                    IntentNavigator.getInstance().openBlankPreOrder(mContext);
                } else {
                    ToastUtils.showToastRes(mContext, R.string.please_select_goods_first);
                }
                break;


            case R.id.delete_btn:
                // Deletion starts only when the user confirms in the dialog.
                DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_delete_goods));
                builder.setConfirmCallback(new ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        requestDeleteGoods(adapter.getSelectedCartIds());
                        return true;
                    }
                });
                showInfoDialog(builder.build());
                break;
        }
    }

    /**
     * Mode 1 switches to 0. Any other value, including the initial 0, switches to 1.
     */
    private void toggleEditMode() {
        if (selectMode == 1) {
            setEditMode(0);
        } else {
            setEditMode(1);
        }
    }

    /**
     * Swaps the bottom panels and refreshes the label of the panel being shown from the adapter's
     * own calculation. The label is therefore correct even if no callback fired while the other
     * panel was visible. The adapter is told the new mode last.
     */
    private void setEditMode(int mode) {
        this.selectMode = mode;
        if (mode == 1) {
            menuItem.setTitle(R.string.menu_done);
            mDealContainer.setVisibility(View.GONE);
            mDeleteContainer.setVisibility(View.VISIBLE);

            mSelectedNumView.setText(getString(R.string.select_already_format, adapter.calculateSelectedCount()));
        } else {
            menuItem.setTitle(R.string.menu_edit);
            mDeleteContainer.setVisibility(View.GONE);
            mDealContainer.setVisibility(View.VISIBLE);

            // Recomputes the total from the adapter. The selectCount field is not recomputed here.
            mTotalPriceView.setText(getString(R.string.total_price_format, CommonUtils.formatAmount(adapter.calculateTotalPrice())));
        }
        adapter.setMode(mode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well, so the first load happens here and initView does not
        // request the cart itself.
        requestShoppingCart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LogUtil.info(TAG, "----->onCreateOptionsMenu");
        try {
            getMenuInflater().inflate(R.menu.menu_edit, menu);
            menuItem = menu.findItem(R.id.menu_edit);
            if (menuItem != null) {
                // Hidden until requestShoppingCart finds a non-empty cart.
                menuItem.setVisible(false);
            }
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
        } else if (id == R.id.menu_edit) {
            // Toggles edit mode, then falls through to the superclass handler.
            toggleEditMode();
        }

        return super.onOptionsItemSelected(item);
    }
}
