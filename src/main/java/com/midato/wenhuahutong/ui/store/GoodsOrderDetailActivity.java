/*
 * Shows one goods order, fetched by the intent's order id, as a header (number, time, address,
 * prices, pay state) above a list of packages. The first load waits for the list's first global
 * layout; pull-to-refresh and a confirmed receipt reload through loadOrderDetail. That method
 * stores orderDetail, works out the seconds left to pay, and calls bindOrderDetail. For status 0,
 * bindOrderDetail starts CountDownPayTimer, whose ticks rewrite countDownSecond and the pay button
 * text; the pay button hands that remaining time to the pay screen. A local pay-success broadcast
 * sets the order's status and rebinds, and onDestroy unregisters the receiver and cancels the
 * timer.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.custom.MyRecyclerView;
import com.midato.wenhuahutong.custom.MySwipeRefreshLayout;
import com.midato.wenhuahutong.model.OrderDetailInfo;
import com.midato.wenhuahutong.model.PkgGoodsInfo;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.gsonbean.params.GoodsOrderDetailParams;
import com.midato.wenhuahutong.network.gsonbean.params.OrderConfirmReceiptParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.OrderDetailResult;
import com.midato.wenhuahutong.ui.store.adapter.OrderDetailAdapter;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.DividerFactory;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单详情
 */
public class GoodsOrderDetailActivity extends BaseActivity {
    private String orderId;
    /**
     * Seconds left to pay. Each load sets it from server times, and the running timer then
     * overwrites it every second.
     */
    private long countDownSecond;
    private CountDownPayTimer countDownTimer;
    /**
     * Last loaded order; null until the first successful load. The pay button and payReceiver read
     * it.
     */
    private OrderDetailInfo orderDetail;
    /**
     * Package list handed to the adapter by reference; each successful load clears and refills it.
     */
    private ArrayList<PkgGoodsInfo> pkgGoodsList = new ArrayList<>();
    private OrderDetailAdapter adapter;

    /**
     * Header views, found once in createHeaderView and filled in by bindOrderDetail.
     */
    private TextView orderSnView, orderTimeView;
    private TextView consigneeView, phoneView, addressView;
    private View goToPayContainer;
    private TextView goodsPriceView, freightView, totalPriceView;
    private View payChannelContainer;
    private TextView payChannelView;
    private Button payButton;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.recycler_view)
    MyRecyclerView mRecyclerView;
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
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");

        initToolbar(R.id.toolbar);

        mToolbarTitle.setText(getString(R.string.goods_order_detail_title));
        mRecyclerView.setPadding(0, 0, 0, 0);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(DividerFactory.createGrayDivider(mContext));
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        // The header is built before the adapter and passed to it, so every header view field is
        // set before any bind runs.
        adapter = new OrderDetailAdapter(mContext, pkgGoodsList, createHeaderView());
        adapter.setConfirmReceiptListener(confirmReceiptListener);
        mRecyclerView.setAdapter(adapter);
        // The request waits for the first layout pass. The listener removes itself first, so later
        // layouts do not trigger reloads.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                loadOrderDetail();
            }
        });
        // Registered here and unregistered in onDestroy.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(payReceiver, "com.midato.wenhuahutong.GOODS_PAY_SUCCESS");
    }

    private View createHeaderView() {
        // Inflated against the RecyclerView for its layout params but not attached, since the
        // adapter places it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_goods_order_detail, mRecyclerView, false);
        orderSnView = headerView.findViewById(R.id.order_sn);
        orderTimeView = headerView.findViewById(R.id.order_time);
        consigneeView = headerView.findViewById(R.id.consignee);
        phoneView = headerView.findViewById(R.id.phone);
        addressView = headerView.findViewById(R.id.address_detail);
        goToPayContainer = headerView.findViewById(R.id.go_to_pay_container);
        goodsPriceView = headerView.findViewById(R.id.goods_price);
        freightView = headerView.findViewById(R.id.goods_freight);
        totalPriceView = headerView.findViewById(R.id.total_price);
        payChannelContainer = headerView.findViewById(R.id.pay_channel_container);
        payChannelView = headerView.findViewById(R.id.pay_channel);
        payButton = headerView.findViewById(R.id.pay_btn);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current countDownSecond, so the pay screen receives the time the
                // timer last computed.
                IntentNavigator.getInstance().openPay(mContext, orderDetail.orderId, countDownSecond, 2);
            }
        });
        return headerView;
    }

    private void bindOrderDetail() {
        // Nothing is bound until a load has succeeded.
        if (orderDetail == null)
            return;
        orderSnView.setText(getString(R.string.order_sn_format, orderDetail.orderId));
        orderTimeView.setText(getString(R.string.order_time_format, TimeUtils.formatDateTime(orderDetail.createTime)));
        ShippingAddress address = orderDetail.address;
        if (address != null) {
            consigneeView.setText(getString(R.string.order_detail_consignee, address.name));
            phoneView.setText(address.phone);
            // buildAddress is called only when the address text is empty, before that text is
            // shown.
            if (TextUtils.isEmpty(address.address)) {
                address.buildAddress();
            }
            addressView.setText(address.address);
        }
        goodsPriceView.setText(getString(R.string.price_format, CommonUtils.formatAmount(orderDetail.goodsPrice)));
        freightView.setText(getString(R.string.price_format, CommonUtils.formatAmount(orderDetail.freightPrice)));
        totalPriceView.setText(getString(R.string.price_format, CommonUtils.formatAmount(orderDetail.totalPrice)));
        // Status 0 shows the pay button with a countdown; status 4 shows the pay-channel row with
        // the not-selected text; any other status shows the name for payChannel.
        if (orderDetail.status == 0) {
            payButton.setVisibility(View.VISIBLE);
            payChannelContainer.setVisibility(View.GONE);
            // The old timer is cancelled first, because two running timers would both set
            // countDownSecond, each from its own start.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The new timer starts from countDownSecond, so a reload that lands on status 0
            // restarts the countdown from the server-derived value.
            countDownTimer = new CountDownPayTimer(countDownSecond);
            countDownTimer.start();
        } else if (orderDetail.status == 4) {
            payButton.setVisibility(View.GONE);
            payChannelContainer.setVisibility(View.VISIBLE);
            payChannelView.setText(R.string.not_select);
        } else {
            payButton.setVisibility(View.GONE);
            payChannelContainer.setVisibility(View.VISIBLE);
            payChannelView.setText(OrderStatusFormatter.getPayChannelName(mContext, orderDetail.payChannel));
        }
    }

    private void loadOrderDetail() {
        GoodsOrderDetailParams params = new GoodsOrderDetailParams(getRequestTag());
        params.orderId = orderId;
        CommonRequest<OrderDetailResult> request = new CommonRequest<>(mContext);
        request.requestGet(params, OrderDetailResult.class, new ResponseCallback<OrderDetailResult>() {
            @Override
            public void onSuccess(OrderDetailResult result) {
                hideLoadingPager();
                mSwipeRefreshLayout.setRefreshing(false);
                // A null result shows error 997 and leaves the current order and list as they
                // were.
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                if (result.status == 1) {
                    LogUtil.info(TAG, "----->requestOrderDetail success");
                    if (result.orderDetailInfo != null) {
                        orderDetail = result.orderDetailInfo;
                        // seconds left before the payment times out
                        countDownSecond = orderDetail.createTime + result.timeoutPay - result.serverTime;
                        LogUtil.info(TAG, "----->init mCountDownSecond: " + countDownSecond);
                        pkgGoodsList.clear();
                        List<PkgGoodsInfo> pkgGoodsInfoList = orderDetail.orderGoodsList;
                        if (pkgGoodsInfoList != null && pkgGoodsInfoList.size() > 0) {
                            LogUtil.info(TAG, "----->pkgGoodsInfoList size: " + pkgGoodsInfoList.size());
                            pkgGoodsList.addAll(pkgGoodsInfoList);
                        } else {
                            LogUtil.error(TAG, "----->order empty");
                            showErrorView();
                        }
                        adapter.notifyDataSetChanged();
                        bindOrderDetail();
                    } else {
                        showErrorView();
                    }
                } else {
                    // A non-1 status shows the error view and the server's error code.
                    showErrorView();
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                // Stops the refresh spinner and shows the error view over whatever was loaded
                // before.
                mSwipeRefreshLayout.setRefreshing(false);
                showErrorView();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private OrderDetailAdapter.OnConfirmReceiptListener confirmReceiptListener = new OrderDetailAdapter.OnConfirmReceiptListener() {
        @Override
        public void onConfirmReceipt(int position) {
            LogUtil.info(TAG, "----->onConfirmReceipt: " + position);
            // The package id is read when the button is tapped, so the later confirm sends that id
            // even if the list reloads meanwhile.
            final String pkgId = pkgGoodsList.get(position).id;
            DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.confirm_receipt_goods_hint));
            builder.setConfirmCallback(new ConfirmCallback() {
                @Override
                public boolean onConfirm() {
                    confirmReceipt(pkgId);
                    return true;
                }
            });
            showInfoDialog(builder.build());
        }
    };

    /**
     * Confirms receipt of one package; on success the whole order is reloaded so the header and
     * list show the new state.
     */
    private void confirmReceipt(String pkgId) {
        OrderConfirmReceiptParams params = new OrderConfirmReceiptParams(getRequestTag());
        params.pkgId = pkgId;
        CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
        request.requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                LogUtil.info(TAG, "----->onSuccess requestOrderConfirm");
                loadOrderDetail();
            }
        });
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            loadOrderDetail();
        }
    };

    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == "com.midato.wenhuahutong.GOODS_PAY_SUCCESS") {
                // Sets the status to 1 locally without a reload, which takes the pay-channel
                // branch in bindOrderDetail and hides the pay button; then the list is redrawn.
                orderDetail.status = 1;
                bindOrderDetail();
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling here keep the receiver and timer ticks from touching this
        // screen's views after it is destroyed.
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(payReceiver);
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    /**
     * 支付倒计时
     */
    class CountDownPayTimer extends CountDownTimer {
        public CountDownPayTimer(long second) {
            // Converts seconds to milliseconds and ticks once per second.
            super(second * 1000L, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Sets the shared field from millisUntilFinished so that a pay click passes the time
            // currently remaining.
            countDownSecond = (millisUntilFinished + 999) / 1000;
            if (countDownSecond >= 0L) {
                String payText = mContext.getString(R.string.pay_with_count_down_format,
                        TimeUtils.formatCountDown(countDownSecond));
                payButton.setText(payText);
            }
        }

        @Override
        public void onFinish() {
            LogUtil.info(TAG, "----->CountDown onFinish");
            // On timeout the button shows the time-out text and is disabled.
            payButton.setText(R.string.pay_time_out);
            payButton.setEnabled(false);
        }
    }
}
