/*
 * Runs the payment-channel screen for an order that already exists: it reads the order id, a
 * countdown in seconds and an order type from the launching Intent, then starts a per-second
 * timer. The user picks one of two channels. Confirming sends a GET pay-order request whose params
 * class depends on the order type, and the reply is handed to PaymentLauncher for the chosen
 * channel. When the timer runs out, the confirm button is disabled. Back and the toolbar home
 * arrow both open a non-cancelable give-up dialog instead of closing the screen.
 */
package com.midato.wenhuahutong.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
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
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.BasePayOrderParams;
import com.midato.wenhuahutong.network.gsonbean.params.PayGoodsOrderParams;
import com.midato.wenhuahutong.network.gsonbean.params.PayWorksOrderParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonPayOrderResult;
import com.midato.wenhuahutong.ui.payment.PaymentLauncher;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;
import com.midato.wenhuahutong.utils.ToastUtils;

public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_alipay_icon) ImageView mPayAlipayIcon;
    @BindView(R.id.pay_weixin_icon) ImageView mPayWeixinIcon;
    @BindView(R.id.count_down) TextView mCountDownView;
    @BindView(R.id.confirm_pay) Button mConfirmPayBtn;
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    /**
     * Created and started in initData and cancelled in onDestroy, so it lives exactly as long as
     * the screen.
     */
    private OrderCountDownTimer countDownTimer;

    private int orderType;
    private String orderId;
    /**
     * Seeded from the Intent, then overwritten by each onTick with the seconds still left.
     */
    private long remainingSeconds;
    /**
     * Set only through setPayChannel, and passed unchanged to requestPayOrder as the channel
     * value.
     */
    private int selectedChannel;

    private PaymentLauncher paymentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pay_channel);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Reads the Intent extras before building the timer, because the timer length comes from
     * remainingSeconds.
     */
    private void initData() {
        initToolbar(R.id.toolbar);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        // With no extra the value is 0, and CountDownTimer.start() then calls onFinish at once, so
        // the screen opens already timed out.
        remainingSeconds = intent.getLongExtra("count_down", 0);
        // With no extra the type defaults to 4, which takes the PayWorksOrderParams branch in
        // requestPayOrder.
        orderType = intent.getIntExtra("order_type", 4);

        // finish() only marks the activity for closing; the rest of initData still runs, including
        // the timer start.
        if (TextUtils.isEmpty(orderId)) {
            LogUtil.error(TAG, "----->mOrderId null");
            finish();
        }

        paymentHelper = new PaymentLauncher(this);

        mToolbarTitle.setText(getString(R.string.pay_channel_title));

        // Preselects channel 0 so that confirming works even before the user taps a channel.
        setPayChannel(true);
        countDownTimer = new OrderCountDownTimer(remainingSeconds);
        countDownTimer.start();
    }

    /**
     * Shows the progress dialog, builds type-specific params and sends the request. Every callback
     * branch hides the dialog again, and the same channel value picks the launcher method.
     */
    private void requestPayOrder(final int channel) {
        showProgressDialog();

        BasePayOrderParams params;
        // Type 2 uses PayGoodsOrderParams and type 4 uses PayWorksOrderParams. Any other type
        // shows a toast and closes the screen without sending anything.
        if (orderType == 2) {
            PayGoodsOrderParams goodsParams = new PayGoodsOrderParams(getRequestTag());
            goodsParams.orderId = orderId;
            goodsParams.setChannel(channel);
            params = goodsParams;
        } else if (orderType == 4) {
            PayWorksOrderParams worksParams = new PayWorksOrderParams(getRequestTag());
            worksParams.orderId = orderId;
            worksParams.setChannel(channel);
            params = worksParams;
        } else {
            ToastUtils.showLongToast(mContext, "不支持的支付类型");
            finish();
            return;
        }

        // The anonymous callback captures the final channel argument, not selectedChannel, so
        // switching channels while the request is in flight does not change which launcher runs.
        new CommonRequest<>(mContext).requestGet(params, CommonPayOrderResult.class, new ResponseCallback<CommonPayOrderResult>() {
            @Override
            public void onSuccess(CommonPayOrderResult responseResult) {
                LogUtil.info(TAG, "----->payAuctionOrder success");
                hideProgressDialog();
                // A null body gets the fixed code 997, which ErrorMessages turns into a message.
                if (responseResult == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (responseResult.status == 1) {
                    // On status 1 with no payOrderInfo, nothing runs beyond hiding the dialog, so
                    // the user stays on this screen.
                    if (responseResult.payOrderInfo != null) {
                        // Stores the order type in the session before leaving for the payment
                        // flow.
                        App.getInstance().getSessionManager().setPayType(orderType);
                        // channel 1 is Alipay, anything else goes to WeChat Pay
                        if (1 == channel) {
                            // This path receives only the encoded order string; the other path
                            // receives the whole payOrderInfo object.
                            paymentHelper.startAliPay(responseResult.payOrderInfo.orderInfoEncode);
                        } else {
                            paymentHelper.startWxPay(responseResult.payOrderInfo);
                        }
                    }
                } else {
                    ErrorMessages.showError(mContext, responseResult.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->makeOrder onError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }


    /**
     * Converts seconds to milliseconds and ticks once per second. For example, 600 seconds becomes
     * a 600000 ms run with 1000 ms steps.
     */
    class OrderCountDownTimer extends CountDownTimer {
        public OrderCountDownTimer(long allSeconds) {
            super(allSeconds * 1000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Follows millisUntilFinished, rounded up. The >= 0 check keeps negative times off the
            // screen. With 600 seconds, the first tick shows 600.
            remainingSeconds = (millisUntilFinished + 999) / 1000;
            if (remainingSeconds >= 0) {
                String time = TimeUtils.formatCountDown(remainingSeconds);
                String text = mContext.getString(R.string.remain_time_to_pay, time);
                mCountDownView.setText(text);
            }
        }

        /**
         * Disabling the button is what stops requestPayOrder after the timeout. Channel taps and
         * the give-up dialog still work.
         */
        @Override
        public void onFinish() {
            LogUtil.info(TAG, "----->CountDown onFinish");
            mCountDownView.setText(R.string.pay_time_out);
            mConfirmPayBtn.setText(R.string.pay_time_out);
            mConfirmPayBtn.setEnabled(false);
        }
    }

    private void setPayChannel(boolean isWeixin) {
        // 0 = WeChat Pay, 1 = Alipay
        this.selectedChannel = isWeixin ? 0 : 1;
        updateChannelIcons();
    }

    /**
     * Keeps exactly one icon selected, chosen from selectedChannel.
     */
    private void updateChannelIcons() {
        if (selectedChannel == 0) {
            mPayAlipayIcon.setSelected(false);
            mPayWeixinIcon.setSelected(true);
        } else {
            mPayWeixinIcon.setSelected(false);
            mPayAlipayIcon.setSelected(true);
        }
    }

    /**
     * Confirm sends whatever channel is currently selected; the two channel rows only change the
     * selection.
     */
    @OnClick({R.id.confirm_pay, R.id.pay_alipay, R.id.pay_weixin})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_pay:
                requestPayOrder(selectedChannel);
                break;
            case R.id.pay_alipay:
                setPayChannel(false);
                break;
            case R.id.pay_weixin:
                setPayChannel(true);
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by a back press or an outside tap. Confirming opens the
     * buy-order list for types 2 and 4 and then finishes for every type. Cancel only returns true
     * and leaves the screen open.
     */
    private void showGiveUpDialog() {
        showInfoDialog(new DialogParams.Builder(getString(R.string.give_up_pay_order_confirm_content))
                .setTitle(getString(R.string.give_up_pay_order_confirm_title))
                .setNegativeText(getString(R.string.give_up_pay_order_confirm_negative))
                .setPositiveText(getString(R.string.give_up_pay_order_confirm_positive))
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public boolean onConfirm() {
                        if (orderType == 2) {
                            IntentNavigator.getInstance().openAllBuyOrders(mContext);
                        } else if (orderType == 4) {
                            IntentNavigator.getInstance().openAllBuyOrders(mContext);
                        }
                        finish();
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return true;
                    }
                })
                .build());
    }

    /**
     * The toolbar home arrow goes to the same give-up dialog as the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showGiveUpDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super.onBackPressed() is never called, so the only way back closes the screen is the
     * dialog's confirm button.
     */
    @Override
    public void onBackPressed() {
        showGiveUpDialog();
    }

    /**
     * Cancelling the timer stops onTick and onFinish from writing to views after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

}
