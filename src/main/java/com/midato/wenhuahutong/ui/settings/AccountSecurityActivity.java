package com.midato.wenhuahutong.ui.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.UserManager;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.BindThirdPartParams;
import com.midato.wenhuahutong.network.gsonbean.params.GetTokenAndOpenIdParams;
import com.midato.wenhuahutong.network.gsonbean.params.QQGetUnionIdParams;
import com.midato.wenhuahutong.network.gsonbean.params.UnbindThirdPartParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.gsonbean.result.GetTokenAndOpenIdResult;
import com.midato.wenhuahutong.network.gsonbean.result.QQLoginResult;
import com.midato.wenhuahutong.qq.QQApi;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 账号与安全：绑定或更换手机号、修改密码、绑定或解绑微信和 QQ（channel 2 为微信，3 为 QQ）
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private TextView mPhoneTv;
    private TextView mWechatTv;
    private TextView mQqTv;

    private IWXAPI wxApi;
    private QQApi qqApi;
    private final WxAuthReceiver wxAuthReceiver = new WxAuthReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_account_security);
        initToolbar(R.id.toolbar);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.account_security_title);
        mPhoneTv = findViewById(R.id.account_security_phone_tv);
        mWechatTv = findViewById(R.id.account_security_wechat_tv);
        mQqTv = findViewById(R.id.account_security_qq_tv);
        findViewById(R.id.account_security_phone).setOnClickListener(this);
        findViewById(R.id.account_security_password).setOnClickListener(this);
        findViewById(R.id.account_security_wechat).setOnClickListener(this);
        findViewById(R.id.account_security_qq).setOnClickListener(this);

        BroadcastHelper.getInstance(mContext).registerLocalReceiver(wxAuthReceiver,
                "com.midato.wenhuahutong.Intent.ACTION_WX_THIRD_LOGIN");
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        qqApi = new QQApi(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateBindStatus();
    }

    @Override
    protected void onDestroy() {
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(wxAuthReceiver);
        super.onDestroy();
    }

    private void updateBindStatus() {
        UserManager user = App.getInstance().getDataManager();
        mPhoneTv.setText(user.hasUserName() ? user.getUserName() : getString(R.string.account_security_unbound));
        mWechatTv.setText(getString(user.hasWxBinding() ? R.string.account_security_bound : R.string.account_security_unbound));
        mQqTv.setText(getString(user.hasQqBinding() ? R.string.account_security_bound : R.string.account_security_unbound));
    }

    @Override
    public void onClick(View view) {
        UserManager user = App.getInstance().getDataManager();
        int id = view.getId();
        if (id == R.id.account_security_phone) {
            IntentNavigator.getInstance().openBindPhone(mContext);
        } else if (id == R.id.account_security_password) {
            // 没有手机号的第三方账号，在绑定手机号时设置密码
            if (user.hasUserName()) {
                IntentNavigator.getInstance().openModifyPassword(mContext);
            } else {
                IntentNavigator.getInstance().openBindPhone(mContext);
            }
        } else if (id == R.id.account_security_wechat) {
            if (user.hasWxBinding()) {
                confirmUnbind(2);
            } else {
                bindWechat();
            }
        } else if (id == R.id.account_security_qq) {
            if (user.hasQqBinding()) {
                confirmUnbind(3);
            } else {
                showProgressDialog(getString(R.string.third_login_qq));
                qqApi.login(qqLoginListener);
            }
        }
    }

    private void bindWechat() {
        if (wxApi.getWXAppSupportAPI() >= 0x21020001) {
            showProgressDialog(getString(R.string.third_login_wechat));
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "mokedao_android";
            wxApi.sendReq(req);
        } else {
            ToastUtils.showToastRes(mContext, R.string.wechat_error_hint);
        }
    }

    /**
     * WeChat hands the auth code back through WXEntryActivity; only login_result 0 carries one.
     */
    class WxAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("login_result", -2) != 0) {
                hideProgressDialog();
                return;
            }
            GetTokenAndOpenIdParams params = new GetTokenAndOpenIdParams(getRequestTag());
            params.code = intent.getStringExtra("wx_code");
            new CommonRequest<GetTokenAndOpenIdResult>(mContext).requestWithCallback(params, GetTokenAndOpenIdResult.class,
                    new ResponseCallback<GetTokenAndOpenIdResult>() {
                        @Override
                        public void onSuccess(GetTokenAndOpenIdResult result) {
                            if (result.status == 1) {
                                bindThirdPart(2, result.openId, result.unionId);
                            } else {
                                onBindFailed(result.errorCode);
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            onBindFailed(errorCode);
                        }
                    });
        }
    }

    private final IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            QQLoginResult login = new Gson().fromJson(((JSONObject) response).toString(), QQLoginResult.class);
            QQGetUnionIdParams params = new QQGetUnionIdParams(getRequestTag());
            params.accessToken = login.accessToken;
            params.buildParams();
            new CommonRequest<>(mContext).requestString(params, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    bindThirdPart(3, login.openId, qqApi.parseUnionId(result));
                }

                @Override
                public void onError(int errorCode) {
                    onBindFailed(errorCode);
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.error(TAG, "----->QQLogin onError");
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.account_security_bind_failed);
        }

        @Override
        public void onCancel() {
            hideProgressDialog();
        }
    };

    private void bindThirdPart(int channel, String openId, String unionId) {
        BindThirdPartParams params = new BindThirdPartParams(getRequestTag());
        params.channel = channel;
        params.openId = openId;
        params.unionId = unionId;
        requestBinding(params, () -> {
            App.getInstance().getDataManager().bindOpenId(openId, channel);
            ToastUtils.showToastRes(mContext, R.string.bind_phone_success);
        });
    }

    private void confirmUnbind(int channel) {
        DialogParams.Builder builder = new DialogParams.Builder(getString(R.string.account_security_unbind_confirm));
        builder.setConfirmCallback(new ConfirmCallback() {
            @Override
            public boolean onConfirm() {
                showProgressDialog();
                UnbindThirdPartParams params = new UnbindThirdPartParams(getRequestTag());
                params.channel = channel;
                requestBinding(params, () -> {
                    if (channel == 2) {
                        App.getInstance().getDataManager().clearWxOpenIds();
                    } else {
                        App.getInstance().getDataManager().clearQqOpenIds();
                    }
                    ToastUtils.showToastRes(mContext, R.string.account_security_unbind_success);
                });
                return true;
            }
        });
        showInfoDialog(builder.build());
    }

    private void requestBinding(ApiRequest params, Runnable onBound) {
        new CommonRequest<CommonResult>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                if (result.status == 1) {
                    hideProgressDialog();
                    onBound.run();
                    updateBindStatus();
                } else {
                    onBindFailed(result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                onBindFailed(errorCode);
            }
        });
    }

    private void onBindFailed(int errorCode) {
        hideProgressDialog();
        ErrorMessages.showError(mContext, errorCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
