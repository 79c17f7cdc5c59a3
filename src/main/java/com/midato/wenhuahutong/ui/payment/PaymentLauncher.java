/*
 * Starts WeChat or Alipay payments for a given activity and routes the Alipay outcome to the pay
 * result screen. The WeChat API object is created once in the constructor and reused; startWxPay
 * only sends the request and reports nothing back. startAliPay runs the blocking Alipay call on a
 * new background thread, then opens the result screen with 1 or 0 or shows a cancel toast. Errors
 * in either method are printed and swallowed.
 */
package com.midato.wenhuahutong.ui.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.PayOrderInfo;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PaymentLauncher {

    private static final String LOG_TAG                = PaymentLauncher.class.getSimpleName();

    private Activity activity;
    private String requestTag;

    private IWXAPI wxApi;

    /**
     * The request tag comes from BaseActivity when the activity is one; otherwise it is the
     * class's simple name.
     */
    public PaymentLauncher(Activity activity){
        this.activity = activity;
        if(activity instanceof BaseActivity){
            requestTag = ((BaseActivity) activity).getRequestTag();
        }else{
            requestTag = LOG_TAG;
        }
        initWxApi();
    }

    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
    }

    private boolean isWxPaySupported(){
        // lowest WeChat API level that supports payment
        return wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * Every PayReq field set here is copied unchanged from orderInfo, and nothing is validated.
     */
    public void startWxPay(PayOrderInfo orderInfo){
        try {
            if(isWxPaySupported()){
                LogUtil.info(LOG_TAG, "----->startWXPay");
                PayReq request = new PayReq();
                request.appId = orderInfo.appId;
                request.partnerId = orderInfo.partnerId;     // 商业号
                request.prepayId= orderInfo.prepayId;    // 预付号
                request.nonceStr= orderInfo.nonceStr;    // 随机数
                request.timeStamp= orderInfo.timestamp;  // 时间戳
                request.packageValue = orderInfo.packageValue;
                request.sign= orderInfo.sign;
                wxApi.sendReq(request);
            }else{
                LogUtil.error(LOG_TAG, "----->Please install latest WeChat App");
                // When the installed WeChat is too old to pay, the user sees a toast and no
                // request is sent.
                ToastUtils.showToastRes(activity, R.string.wechat_error_hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startAliPay(final String payInfo){
        try {
            LogUtil.info(LOG_TAG, "----->startAliPay: " + payInfo);
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the Alipay flow ends, which is why it runs off the main
                    // thread.
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    LogUtil.info(LOG_TAG, "----->AliPay result: " + result.toString());
                    PayResultParser resultParser = new PayResultParser(result);
                    String resultStatus = resultParser.getResultStatus();
                    // pay_result 1: success, 0: failed
                    if (TextUtils.equals(resultStatus, "9000")) {
                        IntentNavigator.getInstance()
                                .openPayResult((Context) activity, 1);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Toasts must be shown on the main thread, so this one is posted there
                        // from the worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToastRes(activity, R.string.pay_cancel);
                            }
                        });
                    } else {
                        IntentNavigator.getInstance()
                                .openPayResult((Context) activity, 0);
                    }
                }
            };
            // A new thread is started for each call; the catch below only covers creating and
            // starting it, not errors inside run.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
