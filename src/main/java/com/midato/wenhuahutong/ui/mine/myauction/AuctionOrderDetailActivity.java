/*
 * Shows one auction order to either its buyer or its seller and drives the order's next step. The
 * order id and the is_seller flag come from the launch intent; requestOrderDetail loads the order
 * into orderInfo, and fillOrderData renders it, handing the action button and express rows to
 * updateStateButton and the shipping block to updateAddressView. Buyer actions (choosing an
 * address, paying through WeChat Pay or Alipay, confirming receipt) and the seller's shipment
 * entry each send a request or open another screen, then reload or patch orderInfo and render
 * again. The fields addressSet, payChannel, shippingAddress and pendingRefresh carry state from
 * one callback to the next.
 */
package com.midato.wenhuahutong.ui.mine.myauction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.AuctionOrderInfo;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.gsonbean.params.AuctionOrderDetailParams;
import com.midato.wenhuahutong.network.gsonbean.params.ConfirmReceiptParams;
import com.midato.wenhuahutong.network.gsonbean.params.PayAuctionOrderParams;
import com.midato.wenhuahutong.network.gsonbean.params.SubmitOrderAddressParams;
import com.midato.wenhuahutong.network.gsonbean.result.AuctionOrderDetailResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonPayOrderResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.ui.payment.PaymentLauncher;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.SpanUtils;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.midato.wenhuahutong.utils.GenderUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ImageLoader2;

/**
 * Description: 拍卖订单详情
 */
public class AuctionOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.order_detail_order_state_tv)
    TextView mOrderStateTv;
    @BindView(R.id.order_detail_order_time_tv)
    TextView mOrderTimeTv;
    @BindView(R.id.order_detail_sn_tv)
    TextView mOrderSnTv;
    @BindView(R.id.order_detail_express_container)
    View mExpressView;
    @BindView(R.id.order_detail_express_name_tv)
    TextView mExpressNameTv;
    @BindView(R.id.order_detail_express_number_tv)
    TextView mExpressNumberTv;
    @BindView(R.id.order_detail_auction_image)
    ImageView mAuctionImage;
    @BindView(R.id.order_detail_auction_title_tv)
    TextView mAuctionTitleTv;
    @BindView(R.id.order_detail_auction_author_tv)
    TextView mAuctionAuthorTv;
    @BindView(R.id.order_detail_auction_description_tv)
    TextView mAuctionDescriptionTv;
    @BindView(R.id.order_detail_auction_price_tv)
    TextView mAuctionPriceTv;
    @BindView(R.id.order_detail_state_btn)
    Button mOrderStateBtn;
    @BindView(R.id.order_detail_select_address_container)
    ViewGroup mAddressContainer;
    @BindView(R.id.order_detail_select_address_tv)
    TextView mSelectAddressTv;
    @BindView(R.id.order_detail_consignee_tv)
    TextView mConsigneeTv;
    @BindView(R.id.order_detail_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.order_detail_address_tv)
    TextView mShippingAddressTv;
    @BindView(R.id.order_detail_address_container)
    ViewGroup mAddressView;
    @BindView(R.id.select_arrow)
    View mSelectArrowView;

    /**
     * Pay channel picker; it is shown only to the buyer while the order status is 0.
     */
    @BindView(R.id.select_pay_channel)
    View mPaymentContainer;
    @BindView(R.id.pay_alipay_icon)
    ImageView mPayAlipayIcon;
    @BindView(R.id.pay_weixin_icon)
    ImageView mPayWeixinIcon;

    /**
     * Order id from the launch intent, sent with every request this screen makes.
     */
    private String orderId;

    /**
     * Null until the first successful detail load; fillOrderData, updateStateButton and
     * updateAddressView return without changes while it is null.
     */
    private AuctionOrderInfo orderInfo;

    /**
     * Address picked in the address screen, kept so submitAddress's callback can copy it into
     * orderInfo after the server accepts it.
     */
    private ShippingAddress shippingAddress;

    /**
     * Read once from the is_seller extra; it selects every seller or buyer branch below.
     */
    private boolean sellerMode; // 卖家视角

    /**
     * Set just before a payment app is launched, so the next onResume reloads the order to pick up
     * the payment result.
     */
    private boolean pendingRefresh;

    /**
     * Starts at 0, so WeChat Pay is used if the buyer never taps a channel.
     */
    private int payChannel = 0; // 0: 微信支付, 1: 支付宝

    /**
     * Gates payment in handleStateButtonClick; the shown code only ever sets it to true, from a
     * loaded address or a successful submit.
     */
    private boolean addressSet; // 已设置收货地址

    private PaymentLauncher paymentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, or the @BindView fields cannot be
        // found.
        createContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        sellerMode = intent.getBooleanExtra("is_seller", false);

        // Created before the first request so it exists by the time a pay response arrives.
        paymentHelper = new PaymentLauncher(this);

        mToolbarTitle.setText(getString(R.string.order_detail_title));
        requestOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(TAG, "----->onResume");
        // Also runs on first start, but the flag is still false then, so the load from initView is
        // not repeated.
        if (pendingRefresh) {
            requestOrderDetail();
        }
        // Cleared after the check so one payment triggers exactly one reload.
        pendingRefresh = false;
    }

    private void fillOrderData() {
        if (orderInfo != null) {
            mOrderSnTv.setText(getString(R.string.order_detail_order_sn, orderInfo.id));
            mOrderTimeTv.setText(getString(R.string.order_detail_order_time, CommonUtils.formatTimestamp(orderInfo.timestamp)));
            String status;
            String orderState;
            int stateColor = R.color.state_green;
            // Seller view of status 4 splits on settleTime: a positive value shows the settled
            // text in green, 0 shows the waiting-to-settle text in red.
            if (sellerMode && 4 == orderInfo.orderStatus) {
                //卖家结算状态
                if (orderInfo.settleTime > 0L) {
                    status = getString(R.string.order_status_done_settled);
                } else {
                    status = getString(R.string.order_status_done_wait_settle);
                    stateColor = R.color.text_color_red;
                }
            } else {
                // For any other case the color follows the status: 2 gives gray, 4 keeps the
                // default green, and every other value, such as 0, 1 or 3, gives red.
                status = GenderUtils.getOrderStatusText(mContext, orderInfo.orderStatus);
                if (2 == orderInfo.orderStatus) {
                    stateColor = R.color.state_gray;
                } else if (4 != orderInfo.orderStatus) {
                    stateColor = R.color.text_color_red;
                }
            }
            orderState = this.getString(R.string.order_detail_order_state, status);
            // Colors from index 5 to the end, so only the first five characters of the formatted
            // string keep the default color.
            mOrderStateTv.setText(SpanUtils.colorSpanRange(orderState, getResources().getColor(stateColor), 5, orderState.length()));

            mAuctionTitleTv.setText(orderInfo.title);
            mAuctionAuthorTv.setText(getString(R.string.auction_release_name, orderInfo.authorName));
            mAuctionDescriptionTv.setText(orderInfo.introduction);
            mAuctionPriceTv.setText(getString(R.string.order_detail_actual_pay, CommonUtils.formatAmount(orderInfo.price)));
            ImageLoader2.Companion.getInstance().loadImage(mContext, orderInfo.cover, mAuctionImage);

            // Button and address block are refreshed from the same orderInfo, so both reflect the
            // latest load or address patch.
            updateStateButton();
            updateAddressView();
        }
    }

    /**
     * 根据买卖双方视角及订单状态设置操作按钮和快递信息
     */
    private void updateStateButton() {
        // Guards calls made before any detail load has succeeded.
        if (orderInfo == null) {
            return;
        }
        if (sellerMode) {
            // Seller never pays, so the channel picker is always hidden on this side.
            mPaymentContainer.setVisibility(View.GONE);
            if (0 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_wait_pay));
                mOrderStateBtn.setEnabled(false);
                // For seller status 0 the button text is set but the button stays hidden; only
                // status 1 shows an enabled button, which opens express submission.
                mOrderStateBtn.setVisibility(View.GONE);
            } else if (1 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.goto_shipment));
                mOrderStateBtn.setEnabled(true);
                mOrderStateBtn.setVisibility(View.VISIBLE);
            } else if (3 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_already_shipment));
                mOrderStateBtn.setEnabled(false);
                mOrderStateBtn.setVisibility(View.GONE);
                // The express rows are made visible here for statuses 3 and 4 but never hidden by
                // this method.
                mExpressView.setVisibility(View.VISIBLE);
                mExpressNameTv.setText(getString(R.string.order_detail_express_name, orderInfo.expressName));
                mExpressNumberTv.setText(getString(R.string.order_detail_express_sn, orderInfo.expressNumber));
            } else if (4 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_done));
                mOrderStateBtn.setEnabled(false);
                mOrderStateBtn.setVisibility(View.GONE);
                mExpressView.setVisibility(View.VISIBLE);
                mExpressNameTv.setText(getString(R.string.order_detail_express_name, orderInfo.expressName));
                mExpressNumberTv.setText(getString(R.string.order_detail_express_sn, orderInfo.expressNumber));
            } else if (2 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_cancel));
                mOrderStateBtn.setEnabled(false);
                mOrderStateBtn.setVisibility(View.GONE);
            } else {
                mOrderStateBtn.setVisibility(View.GONE);
            }
        } else { // Buyer
            // Hidden first, then shown again only in the status 0 branch, so a reload into any
            // other status removes the picker.
            mPaymentContainer.setVisibility(View.GONE);
            if (0 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_goto_pay));
                mOrderStateBtn.setEnabled(true);
                mOrderStateBtn.setVisibility(View.VISIBLE);
                // Syncs the icon selection with payChannel before the picker appears, so the
                // default 0 shows WeChat selected.
                updatePayChannelView();
                mPaymentContainer.setVisibility(View.VISIBLE);
            } else if (1 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_notice_shipment));
                mOrderStateBtn.setEnabled(true);
                // Buyer status 1 has no action, so the button is labelled but hidden.
                mOrderStateBtn.setVisibility(View.GONE);
            } else if (3 == orderInfo.orderStatus) {
                // Status 3 gives the buyer the only other enabled button; handleStateButtonClick
                // turns it into the receipt confirmation dialog.
                mOrderStateBtn.setText(getString(R.string.order_detail_confirm_receipt));
                mOrderStateBtn.setEnabled(true);
                mOrderStateBtn.setVisibility(View.VISIBLE);
                mExpressView.setVisibility(View.VISIBLE);
                mExpressNameTv.setText(getString(R.string.order_detail_express_name, orderInfo.expressName));
                mExpressNumberTv.setText(getString(R.string.order_detail_express_sn, orderInfo.expressNumber));
            } else if (4 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_done));
                mOrderStateBtn.setEnabled(false);
                mOrderStateBtn.setVisibility(View.GONE);
                mExpressView.setVisibility(View.VISIBLE);
                mExpressNameTv.setText(getString(R.string.order_detail_express_name, orderInfo.expressName));
                mExpressNumberTv.setText(getString(R.string.order_detail_express_sn, orderInfo.expressNumber));
            } else if (2 == orderInfo.orderStatus) {
                mOrderStateBtn.setText(getString(R.string.order_detail_cancel));
                mOrderStateBtn.setEnabled(false);
                mOrderStateBtn.setVisibility(View.GONE);
            } else {
                mOrderStateBtn.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows the shipping block and decides whether it is tappable; the container's enabled state
     * controls whether its click opens the address picker.
     */
    private void updateAddressView() {
        if (orderInfo != null) {
            ShippingAddress address = orderInfo.address;
            // Seller sees the address read-only, or no block at all when the order has none.
            if (sellerMode) { // 作为卖家不需要选择地址
                if (address != null) { // 地址已选择
                    mAddressContainer.setVisibility(View.VISIBLE);
                    mAddressContainer.setEnabled(false);
                    mAddressView.setVisibility(View.VISIBLE);
                    mSelectAddressTv.setVisibility(View.GONE);
                    mSelectArrowView.setVisibility(View.GONE);
                    mConsigneeTv.setText(getString(R.string.order_detail_consignee, address.name));
                    mPhoneTv.setText(address.phone);
                    mShippingAddressTv.setText(address.address);
                } else {
                    mAddressContainer.setVisibility(View.GONE);
                }
            } else { // Buyer
                mAddressContainer.setVisibility(View.VISIBLE);
                if (address != null) { // 地址已选择
                    // A loaded address counts as set, so a buyer returning to an order that
                    // already has an address can pay straight away.
                    addressSet = true;
                    mConsigneeTv.setText(getString(R.string.order_detail_consignee, address.name));
                    mPhoneTv.setText(address.phone);
                    mShippingAddressTv.setText(address.address);

                    mSelectAddressTv.setVisibility(View.GONE);
                    mAddressView.setVisibility(View.VISIBLE);
                    // The address can be changed only while the status is 0; afterwards the arrow
                    // is hidden and the container disabled.
                    if (orderInfo.orderStatus != 0) {
                        mSelectArrowView.setVisibility(View.GONE);
                        mAddressContainer.setEnabled(false);
                    } else {
                        mSelectArrowView.setVisibility(View.VISIBLE);
                        mAddressContainer.setEnabled(true);
                    }
                } else {
                    // A buyer order past status 0 with no address is logged and the block hidden
                    // rather than offering a picker.
                    if (orderInfo.orderStatus != 0) { // 地址为空
                        LogUtil.error(TAG, "----->order address error");
                        mAddressContainer.setVisibility(View.GONE);
                    } else {
                        mAddressView.setVisibility(View.GONE);
                        mSelectAddressTv.setVisibility(View.VISIBLE);
                        mSelectArrowView.setVisibility(View.VISIBLE);
                        mAddressContainer.setEnabled(true);
                    }
                }

            }
        }
    }

    /**
     * One handler for all tappable views; each id either opens another screen, changes the pay
     * channel or runs the state action.
     */
    @OnClick({R.id.auction_container, R.id.order_detail_select_address_container, R.id.order_detail_state_btn, R.id.express_trace_btn,
            R.id.pay_alipay, R.id.pay_weixin})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_detail_state_btn:
                handleStateButtonClick();
                break;
            case R.id.auction_container:
                // Reads orderInfo directly, so it relies on the detail having loaded before the
                // tap.
                IntentNavigator.getInstance().openAuctionDetail(mContext, orderInfo.auctionId);
                break;
            case R.id.order_detail_select_address_container:
                // Request code 1 is matched in onActivityResult to read the chosen address.
                IntentNavigator.getInstance().openShippingAddressSelect(this, 1);
                break;
            case R.id.pay_weixin:
                selectPayChannel(true);
                break;
            case R.id.pay_alipay:
                selectPayChannel(false);
                break;
            case R.id.express_trace_btn:
                IntentNavigator.getInstance().openExpressTrace(mContext, orderInfo.expressName, orderInfo.expressNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the tap to the channel code payOrder sends: WeChat gives 0, Alipay gives 1.
     */
    private void selectPayChannel(boolean isWeixin) {
        payChannel = isWeixin ? 0 : 1;
        updatePayChannelView();
    }

    /**
     * Any value other than 0 selects the Alipay icon.
     */
    private void updatePayChannelView() {
        if (payChannel == 0) { // 微信支付
            mPayAlipayIcon.setSelected(false);
            mPayWeixinIcon.setSelected(true);
        }
        else {
            mPayWeixinIcon.setSelected(false);
            mPayAlipayIcon.setSelected(true);
        }
    }

    /**
     * The button text set in updateStateButton only labels it; this method re-checks sellerMode
     * and status to decide the action.
     */
    private void handleStateButtonClick() {
        if (sellerMode) {
            if (1 == orderInfo.orderStatus) {
                // Also uses request code 1, the same value as the address picker launch.
                IntentNavigator.getInstance().openSubmitExpress(this, orderId, 1);
            }
        } else {
            if (orderInfo.orderStatus == 0) {
                // Paying needs an address on the order first; otherwise only a hint toast is shown
                // and no request is sent.
                if (addressSet) {
                    payOrder(payChannel);
                } else {
                    ToastUtils.showToastRes(mContext, R.string.select_address_hint);
                }
            } else if (3 == orderInfo.orderStatus) {
                showConfirmReceiptDialog();
            }
        }
    }


    /**
     * 查询订单详情
     */
    private void requestOrderDetail() {
        // Called on start, after a result with request code 10009, after confirming receipt and
        // from onResume after a payment.
        AuctionOrderDetailParams params = new AuctionOrderDetailParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.orderId = orderId;

        new CommonRequest<AuctionOrderDetailResult>(mContext).requestGet(params, AuctionOrderDetailResult.class, new ResponseCallback<AuctionOrderDetailResult>() {
            @Override
            public void onSuccess(AuctionOrderDetailResult result) {
                // A null result gets error code 997 passed to ErrorMessages and leaves the error
                // view up.
                if (result == null) {
                    showErrorView();
                    ErrorMessages.showError(mContext, 997);
                } else {
                    // Only status 1 counts as success; any other status shows the error view with
                    // the server's error code.
                    if (result.status == 1) {
                        LogUtil.info(TAG, "----->requestAuctionOrderDetail success");
                        hideLoadingPager();
                        // Success with no order body still ends on the error view, and orderInfo
                        // keeps its previous value.
                        if (result.auctionOrderDetail != null) {
                            orderInfo = result.auctionOrderDetail;
                            fillOrderData();
                        } else {
                            showErrorView();
                        }
                    } else {
                        showErrorView();
                        ErrorMessages.showError(mContext, result.errorCode);
                    }
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.error(TAG, "----->onError: " + code);
                showErrorView();
                ErrorMessages.showError(mContext, code);
            }
        });
    }

    /**
     * 提交订单的收货地址 id
     */
    private void submitAddress(String addressId) {
        // A modal progress dialog covers the upload; both callbacks hide it before handling the
        // response.
        showProgressDialog(getString(R.string.order_detail_upload_address_ing));

        SubmitOrderAddressParams params = new SubmitOrderAddressParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.orderId = orderId;
        params.addressId = addressId;

        new CommonRequest<CommonResult>(mContext).requestGet(params, CommonResult.class,
                new ResponseCallback<CommonResult>() {
                    @Override
                    public void onSuccess(CommonResult result) {
                        LogUtil.info(TAG, "----->updateOrderAddress success");
                        hideProgressDialog();
                        if (result == null) { // 解析错误
                            ErrorMessages.showError(mContext, 997);
                        } else {
                            if (result.status == 1) {
                                // After acceptance the order is patched locally with the picked
                                // address instead of reloaded, so no second request is needed.
                                addressSet = true;
                                // orderInfo can be null if the detail load failed; addressSet is
                                // still updated in that case.
                                if (orderInfo != null) {
                                    orderInfo.address = shippingAddress;
                                    updateAddressView();
                                }
                            } else {
                                ErrorMessages.showError(mContext, result.errorCode);
                            }
                        }
                    }

                    @Override
                    public void onError(int code) {
                        LogUtil.info(TAG, "----->updateOrderAddress onError: " + code);
                        hideProgressDialog();
                        ErrorMessages.showError(mContext, code);
                    }
                });

    }

    /**
     * Asks the server for payment data for this order, then hands it to WeChat Pay or Alipay
     * through paymentHelper.
     */
    private void payOrder(int channel) {
        showProgressDialog();
        PayAuctionOrderParams params = new PayAuctionOrderParams(getRequestTag());
        params.orderId = orderId;
        params.setChannel(channel);

        new CommonRequest<CommonPayOrderResult>(mContext).requestGet(params, CommonPayOrderResult.class, new ResponseCallback<CommonPayOrderResult>() {
            @Override
            public void onSuccess(CommonPayOrderResult result) {
                LogUtil.info(TAG, "----->payAuctionOrder success");
                hideProgressDialog();
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (result.status == 1) {
                        if (result.payOrderInfo != null) {
                            // Set before leaving for the payment app, so onResume reloads the
                            // order when the user returns.
                            pendingRefresh = true;
                            // Records pay type 1 in the session manager before the payment app
                            // starts.
                            App.getInstance().getSessionManager().setPayType(1);
                            // Channel 1 passes only the encoded order string to Alipay; any other
                            // value passes the whole payOrderInfo to WeChat Pay.
                            if (1 == channel) {
                                paymentHelper.startAliPay(result.payOrderInfo.orderInfoEncode);
                            } else {
                                paymentHelper.startWxPay(result.payOrderInfo);
                            }
                        }
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode);
                    }
                }
            }

            @Override
            public void onError(int code) {
                LogUtil.info(TAG, "----->makeOrder onError: " + code);
                hideProgressDialog();
                ErrorMessages.showError(mContext, code);
            }
        });

    }


    /**
     * Confirmation goes through a dialog so one tap on the button cannot finish the order.
     */
    private void showConfirmReceiptDialog() {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.order_detail_confirm_receipt_hint));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                // The request is sent from the dialog's confirm callback, so dismissing the dialog
                // sends nothing.
                confirmReceipt();
                return true;
            }
        });
        showInfoDialog(builder.build());
    }

    private void confirmReceipt() {
        ConfirmReceiptParams params = new ConfirmReceiptParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.orderId = orderId;
        // Only success is handled here; it shows a toast and reloads the order so the status and
        // button move on.
        new CommonRequest<>(mContext).requestWithListener(params, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                LogUtil.info(TAG, "----->confirmReceipt onSuccess");
                ToastUtils.showToastRes(mContext, R.string.order_detail_confirm_receipt_success);
                requestOrderDetail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, such as a cancelled picker, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A result without a shipping_address extra leaves shippingAddress null and
                // submits nothing.
                shippingAddress = (ShippingAddress) intent.getParcelableExtra("shipping_address");
                if (shippingAddress != null) {
                    // The address is prepared before its id is submitted and before the same
                    // object is later copied into orderInfo.
                    shippingAddress.buildAddress();
                    submitAddress(shippingAddress.id);
                }
            } else if (requestCode == 10009) {
                requestOrderDetail();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow closes the screen.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
