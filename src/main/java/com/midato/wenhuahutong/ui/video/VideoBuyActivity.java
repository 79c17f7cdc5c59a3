/*
 * Lets the user buy one video. It shows the cover, title and price from the VideoDetailInfo passed
 * in the "video_info" intent extra and offers two payment channels. The buy button asks the server
 * for a payment order. The chosen channel lives in payChannel; setPayChannel changes it, and
 * updatePayIcons mirrors it in the two icons' selected state. On a successful response, the order
 * data goes to PaymentLauncher, and the channel captured when the request was made picks
 * startAliPay or startWxPay.
 */
package com.midato.wenhuahutong.ui.video;

import android.os.Bundle;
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
import com.midato.wenhuahutong.model.VideoDetailInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.PayVideoOrderParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonPayOrderResult;
import com.midato.wenhuahutong.ui.payment.PaymentLauncher;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;

public class VideoBuyActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitleTv;

    @BindView(R.id.video_buy_cover_iv)
    ImageView mCoverIv;
    @BindView(R.id.video_buy_title_tv)
    TextView mTitleTv;
    @BindView(R.id.video_buy_price_tv)
    TextView mPriceTv;
    @BindView(R.id.pay_alipay_icon)
    ImageView mPayAlipayIcon;
    @BindView(R.id.pay_weixin_icon)
    ImageView mPayWeixinIcon;
    @BindView(R.id.video_buy_buy_btn)
    Button mBuyBtn;

    /**
     * Null when the intent carries no "video_info" extra; the cover, title and price views then
     * keep their layout contents.
     */
    private VideoDetailInfo videoDetail;
    // 0: WeChat Pay, 1: Alipay
    private int payChannel = 0;

    /**
     * Created once in initViews and reused for every purchase attempt in this activity.
     */
    private PaymentLauncher paymentHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_buy);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitleTv.setText(getString(R.string.video_buy_title));

        videoDetail = getIntent().getParcelableExtra("video_info");
        if(videoDetail != null){
            ImageLoader2.getInstance().loadImage(mContext,videoDetail.cover,mCoverIv);
            mTitleTv.setText(videoDetail.title);
            mPriceTv.setText(getString(R.string.video_price_format, CommonUtils.formatAmount(videoDetail.price)));
        }

        paymentHelper = new PaymentLauncher(this);

        // Syncs the icons with the initial channel 0 before any tap.
        updatePayIcons();
    }

    /**
     * channel is final, so the callback uses the value chosen when the request was sent, even if
     * the user switches channel while waiting.
     */
    private void requestPayOrder(final int channel) {
        // The dialog is hidden in both callbacks, whatever the outcome.
        showProgressDialog();

        PayVideoOrderParams params = new PayVideoOrderParams(getRequestTag());
        // The video's id is sent as the order id.
        params.orderId = videoDetail.id;
        params.setChannel(channel);

        CommonRequest<CommonPayOrderResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(params, CommonPayOrderResult.class, new ResponseCallback<CommonPayOrderResult>() {
            @Override
            public void onSuccess(CommonPayOrderResult result) {
                LogUtil.info(TAG, "----->payVideoOrder success");
                hideProgressDialog();
                if (result.status == 1) {
                    if (result.payOrderInfo != null) {
                        // Pay type 3 is stored in the session manager before either payment is
                        // started; a response without payOrderInfo starts nothing and stores
                        // nothing.
                        App.getInstance().getSessionManager().setPayType(3);
                        // Channel 1 passes only the encoded order string; any other value passes
                        // the whole pay order object.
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

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->makeOrder onError: " + errorCode);
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    private void setPayChannel(boolean isWeixin) {
        // Example: tapping R.id.pay_alipay calls this with false, which sets payChannel to 1 and
        // selects only the Alipay icon.
        payChannel = isWeixin ? 0 : 1;
        updatePayIcons();
    }

    private void updatePayIcons() {
        if (payChannel == 0) {
            mPayAlipayIcon.setSelected(false);
            mPayWeixinIcon.setSelected(true);
        } else {
            mPayWeixinIcon.setSelected(false);
            mPayAlipayIcon.setSelected(true);
        }
    }

    @OnClick({R.id.pay_alipay, R.id.pay_weixin, R.id.video_buy_buy_btn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_alipay:
                setPayChannel(false);
                break;
            case R.id.pay_weixin:
                setPayChannel(true);
                break;
            case R.id.video_buy_buy_btn:
                // An order is requested only when checkIsLogin returns true; otherwise the tap
                // ends here.
                if (IntentNavigator.getInstance().checkIsLogin(mContext)) {
                    requestPayOrder(payChannel);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returns true so the home press counts as handled and is not passed to the base
            // class.
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
