/*
 * Shows one artwork order loaded by its id, lays the page out by order status and by whether the
 * viewer is the seller, and runs a payment countdown for unpaid orders. initData reads the intent
 * extras and starts requestOrderDetail. On success that request stores orderInfo and the seconds
 * left to pay, then calls updateOrderUi. The click handler, the pay-success broadcast, receipt
 * confirmation, swipe refresh and a returning activity result all lead back into that same
 * load-then-redraw path or into updateOrderUi directly. orderInfo, isSeller and countDownSecond
 * are shared by every handler. PayCountDownTimer rewrites countDownSecond each second, so the pay
 * screen receives the time actually left.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.model.WorksOrderInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WorksOrderDetailParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksOrderDetailResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.store.item.OrderStatusFormatter;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

/**
 * <p>
 * 作品订单详情
 * <p>
 */

public class WorksOrderDetailActivity extends BaseActivity {

    @BindView(R.id.works_order_detail_state_tv)
    TextView mStateTv;

    @BindView(R.id.works_order_detail_no_tv)
    TextView mNoTv;

    @BindView(R.id.works_order_detail_time_tv)
    TextView mTimeTv;

    @BindView(R.id.works_order_detail_info_container)
    View mInfoContainer;

    @BindView(R.id.works_order_detail_contact_tv)
    TextView mContactTv;

    @BindView(R.id.works_order_detail_cover_iv)
    ImageView mCoverIv;

    @BindView(R.id.works_order_detail_title_tv)
    TextView mTitleTv;

    @BindView(R.id.works_order_detail_author_tv)
    TextView mAuthorTv;

    @BindView(R.id.works_order_detail_price_tv)
    TextView mWorksPriceTv;

    @BindView(R.id.works_order_detail_info_bottom_container)
    View mInfoBottomContainer;

    @BindView(R.id.works_order_detail_info_query_delivery_btn)
    Button mQueryExpressBtn;

    @BindView(R.id.works_order_detail_info_sure_to_receive_btn)
    Button mReceiveBtn;

    @BindView(R.id.works_order_detail_address_container)
    View mAddressContainer;

    @BindView(R.id.works_order_detail_consignee_tv)
    TextView mConsigneeTv;

    @BindView(R.id.works_order_detail_phone_tv)
    TextView mPhoneTv;

    @BindView(R.id.works_order_detail_address_detail_tv)
    TextView mDetailAddressTv;

    @BindView(R.id.works_order_detail_price_container)
    View mPayContainer;

    @BindView(R.id.price_tag_tv)
    TextView mPriceTagTv;

    @BindView(R.id.goods_price)
    TextView mPriceTv;

    @BindView(R.id.goods_freight)
    TextView mFreightTv;

    @BindView(R.id.total_price)
    TextView mTotalPriceTv;

    @BindView(R.id.pay_channel_container)
    View mPayChannelContainer;

    @BindView(R.id.pay_channel)
    TextView mPayChannelTv;

    @BindView(R.id.pay_btn)
    Button mPayBtn;

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    /**
     * Last order received from the server; null until requestOrderDetail succeeds, and replaced on
     * each reload, so handlers read the newest copy.
     */
    private WorksOrderInfo orderInfo;
    /**
     * Order id taken from the launching intent's order_id extra and sent with every detail
     * request.
     */
    private String orderId;
    /**
     * True when launched with is_seller, false when the extra is absent; it picks the chat
     * partner, the contact label and which action buttons each status shows.
     */
    private boolean isSeller;

    /**
     * Seconds left to pay. It is first computed from the server response, then kept current by
     * PayCountDownTimer, and the pay button hands it to the pay screen.
     */
    private long countDownSecond;
    /**
     * The timer started by the last status 0 redraw, kept so a later redraw or onDestroy can
     * cancel it.
     */
    private PayCountDownTimer countDownTimer;

    /**
     * Listens on a local broadcast for a finished artwork payment and redraws the page as status 1
     * without asking the server again.
     */
    private BroadcastReceiver paySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.midato.wenhuahutong.WORKS_PAY_SUCCESS".equals(intent.getAction())) {
                // 直接模拟订单支付成功改变状态
                orderInfo.status = 1;
                updateOrderUi();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_works_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Must run after ButterKnife.bind because it writes to bound views. The receiver is registered
     * right after the first request is sent and is unregistered in onDestroy.
     */
    private void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        isSeller = intent.getBooleanExtra("is_seller", false);
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.goods_order_detail_title));
        mPriceTagTv.setText(getString(R.string.works_order_detail_price_tag));
        // The contact label names the other party: the buyer for a seller, the seller for a buyer.
        if (isSeller) {
            mContactTv.setText(getString(R.string.contact_buyer));
        } else {
            mContactTv.setText(getString(R.string.contact_seller));
        }
        requestOrderDetail();
        BroadcastHelper.getInstance(mContext)
                .registerLocalReceiver(paySuccessReceiver, "com.midato.wenhuahutong.WORKS_PAY_SUCCESS");
    }

    /**
     * Redraws every section from orderInfo and does nothing while it is null. Status 0 gets the
     * pay-first layout and the countdown. Other statuses get the info-first layout and a pay
     * channel, with bottom buttons chosen by status and role.
     */
    private void updateOrderUi() {
        if (orderInfo != null) {
            String statusStr = OrderStatusFormatter.getStatusText(mContext, orderInfo.status);
            String stateText = getString(R.string.order_state_format, statusStr);
            SpannableString styledText = new SpannableString(stateText);
            // Status 4 is drawn gray, status 3 green, and every other status red.
            int stateColor;
            if (4 == orderInfo.status) {
                stateColor = mContext.getResources().getColor(R.color.state_gray);
            } else if (3 == orderInfo.status) {
                stateColor = mContext.getResources().getColor(R.color.state_green);
            } else {
                // 其他状态颜色
                stateColor = mContext.getResources().getColor(R.color.text_color_red);
            }
            // Colors only the status words inside the formatted line: indexOf finds where the
            // format placed them, and the span ends statusStr.length() characters later.
            int indexStart = stateText.indexOf(statusStr);
            int indexEnd = indexStart + statusStr.length();
            styledText.setSpan(new ForegroundColorSpan(stateColor), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mStateTv.setText(styledText);
            mNoTv.setText(getString(R.string.order_sn_format, orderInfo.orderId));
            mTimeTv.setText(getString(R.string.order_time_format, TimeUtils.formatTime(orderInfo.createTime)));
            ImageLoader2.Companion.getInstance().loadImage(mContext, orderInfo.cover, mCoverIv);
            mTitleTv.setText(orderInfo.title);
            mAuthorTv.setText(orderInfo.authorName);
            // The item price excludes freight: a price of 105 with freight 5 passes 100 to
            // formatAmount, the same figure shown again in the price section below.
            mWorksPriceTv.setText(getString(R.string.price_format,
                    CommonUtils.formatAmount(orderInfo.price - orderInfo.freightPrice)));

            final ShippingAddress address = orderInfo.address;
            if (address != null) {
                mConsigneeTv.setText(getString(R.string.order_detail_consignee, address.name));
                mPhoneTv.setText(address.phone);
                // When the server sent no combined address string, buildAddress is asked to fill
                // address.address before it is shown.
                if (TextUtils.isEmpty(address.address)) {
                    address.buildAddress();
                }
                mDetailAddressTv.setText(address.address);
            }

            // 价格应该是总金额减去邮费
            mPriceTv.setText(getString(R.string.price_format,
                    CommonUtils.formatAmount(orderInfo.price - orderInfo.freightPrice)));
            mFreightTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(orderInfo.freightPrice)));
            // The total is the price itself, so the goods line plus the freight line always adds
            // back to it.
            mTotalPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(orderInfo.price)));

            // Status 0 stacks state, then price, then address, then info; every other status
            // stacks state, info, address, then price. addRule replaces any earlier BELOW rule on
            // the same view, so a redraw with a new status swaps the order rather than piling up
            // rules.
            if (orderInfo.status == 0) {
                ((RelativeLayout.LayoutParams)
                        mPayContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.works_order_detail_state_container);
                ((RelativeLayout.LayoutParams)
                        mAddressContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.works_order_detail_price_container);
                ((RelativeLayout.LayoutParams)
                        mInfoContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.works_order_detail_address_container);
                // Neither the pay channel nor the shipping buttons apply before payment.
                mPayChannelContainer.setVisibility(View.GONE);
                mInfoBottomContainer.setVisibility(View.GONE);
                // Only the buyer can pay, so only the buyer sees the pay button and the countdown.
                if (isSeller) {
                    mPayBtn.setVisibility(View.GONE);
                } else {
                    mPayBtn.setVisibility(View.VISIBLE);
                    // Cancels the previous timer before starting a new one. Otherwise every reload
                    // would add a timer, and each would set countDownSecond once per second.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // When countDownSecond is zero or negative the deadline has already passed;
                    // CountDownTimer.start then calls onFinish at once, which shows the timeout
                    // text and disables the button.
                    countDownTimer = new PayCountDownTimer(countDownSecond);
                    countDownTimer.start();
                }
            } else {
                ((RelativeLayout.LayoutParams)
                        mInfoContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.works_order_detail_state_container);
                ((RelativeLayout.LayoutParams)
                        mAddressContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.works_order_detail_info_container);
                ((RelativeLayout.LayoutParams)
                        mPayContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.works_order_detail_address_container);
                // After payment the pay button is hidden for both roles.
                mPayBtn.setVisibility(View.GONE);
                mPayChannelContainer.setVisibility(View.VISIBLE);
                // Status 4 shows the not-selected text instead of a channel, and gets no bottom
                // buttons.
                if (orderInfo.status == 4) {
                    mPayChannelTv.setText(R.string.not_select);
                } else {
                    mPayChannelTv.setText(OrderStatusFormatter.getPayChannelText(mContext, orderInfo.payChannel));
                }

                if (orderInfo.status == 4) {
                    mInfoBottomContainer.setVisibility(View.GONE);
                } else {
                    // Status 1 gives a button only to the seller: the receive button, relabelled
                    // to go to shipment, which onClick turns into opening the express form.
                    if (orderInfo.status == 1) {
                        // 如果当前用户是卖家，展示发货按钮；买家则不展示
                        if (isSeller) {
                            mInfoBottomContainer.setVisibility(View.VISIBLE);
                            mQueryExpressBtn.setVisibility(View.GONE);
                            mReceiveBtn.setVisibility(View.VISIBLE);
                            mReceiveBtn.setText(getString(R.string.goto_shipment));
                        } else {
                            mInfoBottomContainer.setVisibility(View.GONE);
                        }
                    } else if (orderInfo.status == 2) {
                        // Status 2 lets both roles trace the parcel, and only the buyer also gets
                        // the confirm-receipt button.
                        mInfoBottomContainer.setVisibility(View.VISIBLE);
                        if (isSeller) {
                            mQueryExpressBtn.setVisibility(View.VISIBLE);
                            mReceiveBtn.setVisibility(View.GONE);
                        } else {
                            mQueryExpressBtn.setVisibility(View.VISIBLE);
                            mReceiveBtn.setVisibility(View.VISIBLE);
                        }
                    } else if (orderInfo.status == 3) {
                        // Status 3 leaves only tracing. A status outside 0 to 4 changes no bottom
                        // button, so they stay as the previous draw left them.
                        mInfoBottomContainer.setVisibility(View.VISIBLE);
                        mQueryExpressBtn.setVisibility(View.VISIBLE);
                        mReceiveBtn.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Loads the order by orderId. Success needs both a response status of 1 and a non-null
     * orderInfo. Any other outcome shows the error view, plus a message when the server returned
     * an error code.
     */
    private void requestOrderDetail() {
        WorksOrderDetailParams params = new WorksOrderDetailParams(getRequestTag());
        params.orderId = orderId;
        new CommonRequest<>(mContext).requestGet(params, WorksOrderDetailResult.class,
                new ResponseCallback<WorksOrderDetailResult>() {

                    @Override
                    public void onSuccess(WorksOrderDetailResult result) {
                        hideLoadingPager();
                        // A response status of 1 marks success; any other value carries errorCode
                        // for the message.
                        if (result.status == 1) {
                            LogUtil.info(TAG, "----->requestOrderDetail success");
                            if (result.orderInfo != null) {
                                // The deadline uses the server's clock, not the device's. An order
                                // created at 1000 with server time 1600 gives 1000 + 1800 - 1600 =
                                // 1200 seconds left; an expired order gives zero or less.
                                orderInfo = result.orderInfo;
                                // 下单后 1800 秒内需完成支付
                                countDownSecond = orderInfo.createTime + 1800L - result.serverTime;
                                LogUtil.info(TAG, "----->init mCountDownSecond: " + countDownSecond);
                                updateOrderUi();
                            } else {
                                showErrorView();
                            }
                        } else {
                            showErrorView();
                            ErrorMessages.showError(mContext, result.errorCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        showErrorView();
                        ErrorMessages.showError(mContext, errorCode);
                    }
                });
    }

    /**
     * Single handler for five views, switched on the view id. The contact and work-info taps do
     * nothing until an order is loaded.
     */
    @OnClick({R.id.works_order_detail_contact_container, R.id.works_order_detail_inner_info_container,
            R.id.works_order_detail_info_sure_to_receive_btn,
            R.id.works_order_detail_info_query_delivery_btn,
            R.id.pay_btn})
    void onClick(View v) {
        switch (v.getId()) {
            // Chat opens with the buyer for a seller, and with the work's author for a buyer.
            case R.id.works_order_detail_contact_container:
                if (orderInfo != null) {
                    if (isSeller) {
                        IntentNavigator.getInstance().startPrivateChat(mContext, orderInfo.buyerId);
                    } else {
                        IntentNavigator.getInstance().startPrivateChat(mContext, orderInfo.authorId);
                    }
                }
                break;
            case R.id.pay_btn:
                // Passes the live countDownSecond, so the pay screen starts from the time actually
                // left rather than the value computed at load.
                IntentNavigator.getInstance().openPay(mContext, orderInfo.orderId,
                        countDownSecond, 4);
                break;
            case R.id.works_order_detail_inner_info_container:
                if (orderInfo != null) {
                    IntentNavigator.getInstance().openWorksDetail(mContext, orderInfo.worksId);
                }
                break;
            // One button serves two roles: the seller goes to the express form, and the buyer
            // confirms receipt through a dialog first.
            case R.id.works_order_detail_info_sure_to_receive_btn:
                if (isSeller) {
                    IntentNavigator.getInstance().openSubmitExpress(this, orderInfo.orderId, 4);
                } else {
                    DialogParams.Builder builder = new DialogParams.Builder(
                            getString(R.string.order_detail_confirm_receipt_hint));
                    builder.setOnConfirmListener(new ConfirmCallback() {
                        @Override
                        public boolean onConfirm() {
                            // Reads the order id when the dialog is confirmed, so a reload in
                            // between is reflected.
                            confirmReceipt(orderInfo.orderId);
                            return true;
                        }
                    });
                    showInfoDialog(builder.build());
                }
                break;
            case R.id.works_order_detail_info_query_delivery_btn:
                // Opens parcel tracing with the courier name and tracking number stored on the
                // order.
                IntentNavigator.getInstance().openExpressTrace(mContext, orderInfo.expressName,
                        orderInfo.expressSn);
                break;
            default:
                break;
        }
    }

    // 确认收货
    private void confirmReceipt(String orderId) {
        // On success it shows a toast, puts up the loading view and reloads, so the page redraws
        // with the order's new status.
        new CommonRequestUtils(mContext).confirmReceiptWorks(orderId, new CommonResultListener<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                LogUtil.info(TAG, "----->confirmReceipt onSuccess");
                ToastUtils.showToastRes(mContext, R.string.order_detail_confirm_receipt_success);

                showLoadingView();
                requestOrderDetail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 10009 reloads the order; every other result
        // leaves the page as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10009) {
                requestOrderDetail();
            }
        }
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

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no pay broadcast reaches a destroyed page.
        // Cancelling the timer stops onTick from writing to its views afterwards.
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(paySuccessReceiver);
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Reloads the order on a swipe refresh, through the same request path as the first load.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            requestOrderDetail();
        }
    };

    /**
     * Counts down the payment window in one-second ticks, writing the remaining time into both
     * countDownSecond and the pay button text.
     */
    class PayCountDownTimer extends CountDownTimer {

        public PayCountDownTimer(long seconds) {
            // Takes seconds and converts them to the milliseconds CountDownTimer expects, with a
            // 1000 ms tick interval.
            super(seconds * 1000, 1000);
        }

        /**
         * Rounds up so the shown time never drops early: 1,799,001 ms left gives (1,799,001 + 999)
         * / 1000 = 1800 seconds, and 1 ms left still shows 1.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Derives the field from millisUntilFinished, so both the button text and the pay
            // screen read one counter that follows real remaining time.
            countDownSecond = (millisUntilFinished + 999) / 1000;
            if (countDownSecond >= 0) {
                String countDownText = mContext.getString(R.string.pay_with_count_down_format,
                        TimeUtils.formatCountDown(countDownSecond));
                mPayBtn.setText(countDownText);
            }
        }

        @Override
        public void onFinish() {
            // When time runs out the button shows the timeout text and is disabled, so a late tap
            // cannot open the pay screen.
            LogUtil.info(TAG, "----->CountDown onFinish");
            mPayBtn.setText(R.string.pay_time_out);
            mPayBtn.setEnabled(false);
        }
    }
}
