/*
 * Drives the app's start screen. From it the user can browse as a guest, register, open the
 * account login, read the agreement or privacy pages, or sign in through QQ or WeChat. QQ sign-in
 * chains QQApi login, a QQ user-info fetch, a union-id request and LoginUtils.loginThird. WeChat
 * sign-in sends an auth request whose result returns as a local broadcast to WxLoginReceiver, then
 * requests a token, then user info, then calls loginThird. Both chains finish in
 * autoLoginCallback. The QQ openId and access token are kept in fields between steps, and the
 * receiver lives from initViews until onDestroy.
 */
package com.midato.wenhuahutong.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemSelectionListener;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.GetTokenAndOpenIdParams;
import com.midato.wenhuahutong.network.gsonbean.params.QQGetUnionIdParams;
import com.midato.wenhuahutong.network.gsonbean.params.WXGetUserInfoParams;
import com.midato.wenhuahutong.network.gsonbean.result.GetTokenAndOpenIdResult;
import com.midato.wenhuahutong.network.gsonbean.result.QQLoginResult;
import com.midato.wenhuahutong.network.gsonbean.result.QQUserInfoResult;
import com.midato.wenhuahutong.network.gsonbean.result.WXUserInfoResult;
import com.midato.wenhuahutong.qq.QQApi;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class StartActivity extends BaseActivity {

    /**
     * Created in registerWechat during initViews, so it is ready before any click can reach
     * loginWithWechat or checkWXAppSupport.
     */
    private IWXAPI wxApi;
    /**
     * Built with the activity so the same instance is available to both registerWxReceiver and
     * unregisterWxReceiver.
     */
    private WxLoginReceiver wxLoginReceiver = new WxLoginReceiver();
    private LoginUtils loginUtils;

    private QQApi thirdPartyLoginHelper;
    /**
     * Set only by qqLoginListener.onComplete, and only with a nonempty value; requestQqUnionId
     * reads it later for loginThird.
     */
    private String qqOpenId;
    /**
     * Set alongside the expiry in qqLoginListener.onComplete, then sent as the access token of the
     * union-id request.
     */
    private String qqAccessToken;

    /**
     * Shared end point of both sign-in chains; every branch hides the progress dialog. Success
     * opens the main screen with a cleared task and finishes this activity. onItemRemoved is
     * treated as failure and shows a toast, while onReset is treated as a cancel and shows none.
     */
    private OnItemSelectionListener autoLoginCallback = new OnItemSelectionListener() {
        @Override
        public void onItemSelected(int type) {
            LogUtil.info(TAG, "----->autoLogin onLoginSuccess");
            hideProgressDialog();
            IntentNavigator.getInstance().openMainClearTask(mContext);
            finish();
        }

        @Override
        public void onItemRemoved(int errorCode) {
            LogUtil.info(TAG, "----->autoLogin onLoginFailed: " + errorCode);
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.login_failed);
        }

        @Override
        public void onReset() {
            LogUtil.info(TAG, "----->autoLogin onLoginCancel");
            hideProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * The WeChat receiver is registered before any WeChat request can be sent, so a quick reply
     * broadcast cannot arrive unheard.
     */
    private void initViews() {
        registerWxReceiver();
        loginUtils = new LoginUtils(mContext);
        AppPreferences.getInstance(mContext).setStarted();
        registerWechat();
        thirdPartyLoginHelper = new QQApi(this);
    }

    //登录或注册
    @OnClick({R.id.login_btn, R.id.register_btn, R.id.user_agreement_tv, R.id.user_privacy_tv, R.id.have_a_look, R.id.login_qq, R.id.login_wechat})
    public void onClick(View view) {
        // Only the guest path finishes this activity; the other navigation targets leave it on the
        // back stack to return to.
        switch (view.getId()) {
            case R.id.have_a_look:
                IntentNavigator.getInstance().openMainClearTask(mContext);
                finish();
                break;
            case R.id.register_btn:
                IntentNavigator.getInstance().openRegister(mContext);
                break;
            case R.id.login_btn:
                IntentNavigator.getInstance().openLogin(mContext);
                break;
            case R.id.user_agreement_tv:
                IntentNavigator.getInstance().openUserAgreement(mContext);
                break;
            case R.id.user_privacy_tv:
                IntentNavigator.getInstance().openPrivacyPolicy(mContext);
                break;
            case R.id.login_qq:
                loginWithQQ();
                break;
            case R.id.login_wechat:
                loginWithWechat();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through to the superclass handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown so no WeChat broadcast reaches a destroyed
        // activity.
        unregisterWxReceiver();
        super.onDestroy();
    }

    /**
     * -------------------------- QQ Login Start --------------------------
     */
    private void loginWithQQ() {
        LogUtil.info(TAG, "----->loginWithQQ");
        // The dialog stays up across the whole asynchronous chain until a listener or
        // autoLoginCallback hides it.
        showProgressDialog(getString(R.string.third_login_qq));
        thirdPartyLoginHelper.login(qqLoginListener);
    }

    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtil.info(TAG, "----->QQLogin onCancel");
            hideProgressDialog();
        }

        @Override
        public void onComplete(Object response) {
            LogUtil.info(TAG, "----->QQLogin onComplete");
            try {
                // The SDK result is cast to JSONObject and mapped through Gson. Any cast or parse
                // exception is caught and printed, and the chain stops without calling
                // getQQUserInfo.
                JSONObject obj = (JSONObject) response;
                String json = obj.toString();
                Gson gson = new Gson();
                QQLoginResult qqLoginResult = gson.fromJson(json, QQLoginResult.class);
                String openId = qqLoginResult.openId;
                String accessToken = qqLoginResult.accessToken;
                String expires = qqLoginResult.expiresIn;//有效时长
                // Only nonempty values overwrite the stored fields and QQApi. The token is stored
                // only when an expiry is present too, because setAccessToken takes both.
                if (!TextUtils.isEmpty(openId)) {
                    qqOpenId = openId;
                    thirdPartyLoginHelper.setOpenId(openId);
                }
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)) {
                    qqAccessToken = accessToken;
                    thirdPartyLoginHelper.setAccessToken(accessToken, expires);
                }
                LogUtil.info(TAG, "----->qq openId: " + openId);
                // Only whether the token is empty is logged, never its value.
                LogUtil.info(TAG, "----->qq accessToken: " + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
                LogUtil.info(TAG, "----->qq expires: " + expires);
                // Continues to the user-info step whether or not the fields above were filled.
                getQQUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            LogUtil.error(TAG, "----->QQLogin onError");
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.login_failed);
        }
    };

    private void getQQUserInfo() {
        LogUtil.info(TAG, "----->getQQUserInfo");
        showProgressDialog(getString(R.string.third_login_get_user_info));
        thirdPartyLoginHelper.getQQUserInfo(qqUserInfoListener);
    }

    private IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onCancel() {
            LogUtil.info(TAG, "----->QQGetUserInfo onCancel");
            hideProgressDialog();
        }

        @Override
        public void onComplete(Object response) {
            try {
                LogUtil.info(TAG, "----->QQGetUserInfo onComplete: " + response);
                // Relabels the dialog before the union-id request; the dialog stays shown into
                // loginThird.
                showProgressDialog(getString(R.string.start_login_ing));
                JSONObject obj = (JSONObject) response;
                String json = obj.toString();
                Gson gson = new Gson();
                QQUserInfoResult qqUserInfoResult = gson.fromJson(json, QQUserInfoResult.class);
                requestQqUnionId(qqUserInfoResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError error) {
            LogUtil.error(TAG, "----->QQGetUserInfo onError");
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.login_failed);
        }
    };

    /**
     * Reads qqAccessToken from the login step and qqOpenId at the time of the reply. QQApi parses
     * the union id from the raw string body. loginThird then gets the QQ user info, a null WeChat
     * info and the value 3.
     */
    private void requestQqUnionId(final QQUserInfoResult userInfo) {
        QQGetUnionIdParams params = new QQGetUnionIdParams(getRequestTag());
        params.accessToken = qqAccessToken;
        params.buildParams();
        new CommonRequest<>(mContext).requestString(params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtil.info(TAG, "----->onResponse");
                String unionId = thirdPartyLoginHelper.parseUnionId(response);
                loginUtils.loginThird(getRequestTag(), qqOpenId, unionId, null, userInfo, 3, autoLoginCallback);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->onError: " + errorCode);
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
            }
        });
    }

    /**
     * -------------------------- WeChat Login Start --------------------------
     */
    private void registerWechat() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        // Registers the app id with WeChat so the later SendAuth request can be sent through
        // wxApi.
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void loginWithWechat() {
        // When the installed WeChat fails the check, no dialog is shown and checkWXAppSupport has
        // already shown a toast.
        if (checkWXAppSupport()) {
            LogUtil.info(TAG, "----->loginWithWechat");
            showProgressDialog(getString(R.string.third_login_wechat));
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks WeChat for user-info authorization; the state string is sent with the
            // request and returned with the result.
            req.scope = "snsapi_userinfo";
            req.state = "demoapp_android";
            wxApi.sendReq(req);
        }
    }

    private boolean checkWXAppSupport() {
        LogUtil.info(TAG, "----->checkWXAppSupport");
        // Returns false both when the supported API level is below the threshold, which shows a
        // toast, and when the call throws, which only prints the exception.
        boolean support = false;
        try {
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            LogUtil.info(TAG, "----->wxSdkVersion: " + Integer.toHexString(wxSdkVersion));
            if (wxSdkVersion >= 553779201) {
                support = true;
            } else {
                LogUtil.error(TAG, "----->Please install latest WeChat App");
                ToastUtils.showToastRes(mContext, R.string.wechat_error_hint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return support;
    }

    private void requestWxToken(String wxCode) {
        // Uses the fixed tag "request_persist_tag" rather than getRequestTag(), unlike the other
        // requests here.
        GetTokenAndOpenIdParams params = new GetTokenAndOpenIdParams("request_persist_tag");
        params.code = wxCode;
        new CommonRequest<>(mContext).requestGet(params, GetTokenAndOpenIdResult.class, new ResponseCallback<GetTokenAndOpenIdResult>() {
            @Override
            public void onSuccess(GetTokenAndOpenIdResult response) {
                // A null body hides the dialog and shows ErrorMessages code 997. A status of 1
                // moves on to the user-info request, and any other status shows the login-failed
                // toast.
                if (response == null) {
                    hideProgressDialog();
                    ErrorMessages.showError(mContext, 997);
                } else {
                    if (response.status == 1) {
                        String openId = response.openId;
                        String accessToken = response.accessToken;
                        LogUtil.info(TAG, "----->openId: " + openId);
                        requestWxUserInfo(openId, accessToken);
                    } else {
                        hideProgressDialog();
                        ToastUtils.showToastRes(mContext, R.string.login_failed);
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->onError: " + errorCode);
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.login_failed);
            }
        });
    }

    /**
     * The openId comes from the token step and is passed on to loginThird.
     */
    private void requestWxUserInfo(final String openId, String accessToken) {
        showProgressDialog(getString(R.string.third_login_get_user_info));
        WXGetUserInfoParams params = new WXGetUserInfoParams(getRequestTag());
        params.openId = openId;
        params.accessToken = accessToken;
        params.buildParams();
        new CommonRequest<>(mContext).requestGet(params, WXUserInfoResult.class, new ResponseCallback<WXUserInfoResult>() {
            @Override
            public void onSuccess(final WXUserInfoResult response) {
                LogUtil.info(TAG, "----->onResponse");
                String nickName = response.nickName;
                String portrait = response.portrait;
                // An empty nickname aborts the chain. Otherwise loginThird gets the WeChat user
                // info, its unionid, a null QQ info and the value 2.
                if (!TextUtils.isEmpty(nickName)) {
                    showProgressDialog(getString(R.string.start_login_ing));
                    loginUtils.loginThird(getRequestTag(), openId, response.unionid, response, null, 2, autoLoginCallback);
                } else {
                    LogUtil.error(TAG, "----->authorName null");
                    hideProgressDialog();
                    ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.info(TAG, "----->onError: " + errorCode);
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
            }
        });
    }

    /**
     * The login_result extra defaults to -2, so a broadcast without it counts as a failure. Only 0
     * reads wx_code and starts the token request. Other values hide the dialog without a toast,
     * and a null intent is ignored.
     */
    class WxLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "----->onReceive BROADCAST_MKD_WX_THIRD_LOGIN");
            if (intent != null) {
                int loginResult = intent.getIntExtra("login_result", -2);
                LogUtil.info(TAG, "----->loginResult: " + loginResult);
                if (loginResult == 0) {
                    String wxCode = intent.getStringExtra("wx_code");
                    requestWxToken(wxCode);
                } else {
                    hideProgressDialog();
                }
            }
        }
    }

    private void registerWxReceiver() {
        // The receiver hears only local broadcasts with exactly this action string.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(wxLoginReceiver, "com.midato.wenhuahutong.Intent.ACTION_WX_THIRD_LOGIN");
    }

    private void unregisterWxReceiver() {
        // Any exception from unregistering is caught, so onDestroy still reaches the superclass
        // call.
        try {
            if (wxLoginReceiver != null) {
                BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(wxLoginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "----->requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Only this request code is handed to Tencent, which delivers the result to
        // qqLoginListener.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }
}
