/*
 * Shows an order preview before purchase and turns it into a real order. After the first layout
 * pass it fetches the preview, which gives prices, seller goods and a shipping address, optionally
 * limited to one goods id, spec and count from the Intent. The address lives in a header view
 * inside the list and can be replaced by the address picker result. Submitting needs an address
 * and sends the create-order request. On success it opens the payment screen with the new order
 * id, 600 seconds and type 2, then closes.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.model.CartSellerGoodsInfo;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CreateOrderParams;
import com.midato.wenhuahutong.network.gsonbean.params.PreOrderParams;
import com.midato.wenhuahutong.network.gsonbean.result.CreateOrderResult;
import com.midato.wenhuahutong.network.gsonbean.result.PreOrderResult;
import com.midato.wenhuahutong.ui.store.adapter.PreOrderAdapter;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.MetricUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.util.ArrayList;

public class PreOrderActivity extends BaseActivity {
    @BindView(R.id.recycler_view) MyRecyclerView mRecyclerView;
    @BindView(R.id.goods_total_price) TextView mGoodsTotalPriceView;
    @BindView(R.id.total_freight) TextView mTotalFreightView;
    @BindView(R.id.total_price) TextView mTotalPriceView;
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;

    private View selectAddressContainer, addressContainer;
    private TextView consigneeView;
    private TextView phoneView;
    private TextView addressDetailView;
    private TextView defaultAddressTag;
    private View changeAddressView;
    /**
     * The adapter holds this same list, so it is always cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<CartSellerGoodsInfo> goodsList = new ArrayList<>();

    /**
     * Copied from the preview response and only shown through CommonUtils.formatAmount; this
     * screen never recalculates them.
     */
    private long goodsPrice, freightPrice, sumPrice;

    /**
     * When goodsId is empty, both requests leave their goods, spec and count fields unset.
     */
    private String goodsId;
    private String specification;
    private int count;

    private PreOrderAdapter adapter;
    private ShippingAddress address;
    /**
     * Blocks a second create-order request while one is running, and is reset in both callbacks.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_pre_order);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Builds the list and its address header first; the preview request waits until the
     * RecyclerView has laid out.
     */
    private void initViews() {
        initToolbar(R.id.toolbar);

        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goods_id");
            specification = intent.getStringExtra("goods_spec");
            // Without the extra, count stays 0.
            count = intent.getIntExtra("goods_count", 0);
        }

        mToolbarTitle.setText(R.string.pre_order_title);

        MetricUtils metrics = new MetricUtils(mContext);
        // Gives zero horizontal padding and 10 dp at the bottom.
        int padding = metrics.dpToPx(0);
        int paddingBottom = metrics.dpToPx(10);
        mRecyclerView.setPadding(padding, 0, padding, paddingBottom);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        // createAddressHeader must run here, before any refreshAddressView call, because it
        // assigns the header view fields that method uses.
        adapter = new PreOrderAdapter(mContext, goodsList, createAddressHeader());
        mRecyclerView.setAdapter(adapter);

        ViewTreeObserver observer = mRecyclerView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so requestPreOrder fires once and not on
                // every later layout pass.
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                requestPreOrder();
            }
        });
    }

    private View createAddressHeader() {
        // Inflated with the RecyclerView as parent for layout params but not attached; the adapter
        // owns placing it.
        View header = LayoutInflater.from(mContext).inflate(R.layout.layout_select_address,
                mRecyclerView, false);
        selectAddressContainer = header.findViewById(R.id.select_address_container);
        addressContainer = header.findViewById(R.id.address_container);
        consigneeView = (TextView) header.findViewById(R.id.consignee);
        phoneView = (TextView) header.findViewById(R.id.phone);
        addressDetailView = (TextView) header.findViewById(R.id.address_detail);
        defaultAddressTag = (TextView) header.findViewById(R.id.default_address_tag);
        changeAddressView = header.findViewById(R.id.change_address);

        // Both the empty-state prompt and the change link open the same picker.
        selectAddressContainer.setOnClickListener(clickListener);
        changeAddressView.setOnClickListener(clickListener);
        return header;
    }

    /**
     * A field initializer runs when the object is constructed, before onCreate, so it is already
     * set when createAddressHeader uses it.
     */
    private View.OnClickListener clickListener = view -> onAddressClick(view);

    private void onAddressClick(View view) {
        // Request code 1 matches the only case handled in onActivityResult.
        IntentNavigator.getInstance().openShippingAddressSelect(this, 1);
    }

    @OnClick({R.id.pay_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                submitOrder();
                break;
        }
    }

    private void requestPreOrder() {
        LogUtil.info(TAG, "----->requestPreOrder");
        PreOrderParams params = new PreOrderParams(getRequestTag());
        if (!TextUtils.isEmpty(goodsId)) {
            params.goodsId = goodsId;
            params.specification = specification;
            params.count = count;
        }
        new CommonRequest<>(mContext).requestGet(params, PreOrderResult.class, new ResponseCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult responseResult) {
                // Runs on every success branch, including a null body or a non-1 status.
                hideLoadingPager();
                if (responseResult == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (responseResult.status == 1) {
                    goodsPrice = responseResult.goodsPrice;
                    freightPrice = responseResult.freightPrice;
                    sumPrice = responseResult.sumPrice;
                    address = responseResult.address;

                    // An empty or missing seller list still notifies the adapter and refreshes the
                    // prices, and it also shows the error view.
                    goodsList.clear();
                    ArrayList<CartSellerGoodsInfo> sellerGoodsList = responseResult.sellerGoodsList;
                    if (sellerGoodsList != null && sellerGoodsList.size() > 0) {
                        LogUtil.info(TAG, "----->sellerGoodsList size: " + sellerGoodsList.size());
                        goodsList.addAll(sellerGoodsList);
                    } else {
                        LogUtil.error(TAG, "----->order empty");
                        showErrorView();
                    }
                    adapter.notifyDataSetChanged();
                    refreshPriceViews();
                } else {
                    ErrorMessages.showError(mContext, responseResult.errorCode);
                    showErrorView();
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    private void refreshPriceViews() {
        mGoodsTotalPriceView.setText(mContext.getString(R.string.total_goods_price_format,
                CommonUtils.formatAmount(goodsPrice)));
        mTotalFreightView.setText(mContext.getString(R.string.total_freight_format,
                CommonUtils.formatAmount(freightPrice)));
        mTotalPriceView.setText(mContext.getString(R.string.sum_price_format,
                CommonUtils.formatAmount(sumPrice)));

        refreshAddressView();
    }

    /**
     * Shows either the filled address block or the select-address prompt, never both. If the
     * address text is empty, buildAddress is called before it is displayed. The default tag is
     * shown only when isDefault is 1.
     */
    private void refreshAddressView() {
        if (address != null) {
            selectAddressContainer.setVisibility(View.GONE);
            addressContainer.setVisibility(View.VISIBLE);
            consigneeView.setText(getString(R.string.order_detail_consignee, address.name));
            phoneView.setText(address.phone);
            if (TextUtils.isEmpty(address.address)) {
                address.buildAddress();
            }
            addressDetailView.setText(address.address);
            if (address.isDefault == 1) {
                defaultAddressTag.setVisibility(View.VISIBLE);
            } else {
                defaultAddressTag.setVisibility(View.GONE);
            }
        } else {
            addressContainer.setVisibility(View.GONE);
            selectAddressContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the address first, then the in-flight flag, so a missing address shows its hint even
     * while a request is pending.
     */
    private void submitOrder() {
        LogUtil.info(TAG, "----->requestCreateOrder");
        if (address == null) {
            ToastUtils.showToastRes(mContext, R.string.select_address_hint);
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        CreateOrderParams params = new CreateOrderParams(getRequestTag());
        params.address = address;
        if (!TextUtils.isEmpty(goodsId)) {
            params.goodsId = goodsId;
            params.specification = specification;
            // The preview request sends count as an int, but this request sends it as text; for
            // example, 3 becomes "3".
            params.count = "" + count;
        }
        new CommonRequest<>(mContext).requestGet(params, CreateOrderResult.class, new ResponseCallback<CreateOrderResult>() {
            @Override
            public void onSuccess(CreateOrderResult responseResult) {
                submitting = false;
                if (responseResult == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (responseResult.status == 1) {
                    LogUtil.info(TAG, "----->requestCreateOrder success");
                    String orderId = responseResult.orderId;
                    // A success reply without an order id shows the error view and keeps the
                    // screen open.
                    if (!TextUtils.isEmpty(orderId)) {
                        // 600 seconds to pay, order type 2 (goods)
                        IntentNavigator.getInstance().openPay(mContext, orderId, 600L, 2);
                        finish();
                    } else {
                        showErrorView();
                    }
                } else {
                    ErrorMessages.showError(mContext, responseResult.errorCode);
                    showErrorView();
                }
                hideLoadingPager();
            }

            @Override
            public void onError(int errorCode) {
                submitting = false;
                LogUtil.error(TAG, "----->onError: " + errorCode);
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    /**
     * Acts only on RESULT_OK for request 1. A null parcel keeps the current address. The local
     * variable shadows the field, so the field is set through this.address.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ShippingAddress address = intent.getParcelableExtra("shipping_address");
                    if (address != null) {
                        this.address = address;
                        refreshAddressView();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow and back both show the same info dialog, and neither
                // calls the super behaviour that would close the screen.
                showInfoDialog(R.string.give_up_pre_order_confirm);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        showInfoDialog(R.string.give_up_pre_order_confirm);
    }
}
