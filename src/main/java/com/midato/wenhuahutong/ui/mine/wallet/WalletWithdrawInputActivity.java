/*
 * Collects a withdrawal amount, obtains WeChat authorization for the user, and then opens
 * WalletWithdrawInputPasswordActivity with the results. A text watcher turns each edit into
 * withdrawPrice and enables the button only while that value lies between minWithdrawPrice and
 * usablePrice. A click checks WeChat support and sends an auth request. The result comes back as a
 * local broadcast to LoginResultReceiver, which starts a chain: requestWxToken, fetchWxUserInfo,
 * fetchRealName, openPasswordPage. Along the way the chain fills openId, nickName, portrait and
 * realName, and these are passed on as extras. The receiver is registered in setupViews and
 * unregistered in onDestroy, so it is live for the whole activity lifetime.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.AcquireWithdrawRealNameParams;
import com.midato.wenhuahutong.network.gsonbean.params.GetTokenAndOpenIdParams;
import com.midato.wenhuahutong.network.gsonbean.params.WXGetUserInfoParams;
import com.midato.wenhuahutong.network.gsonbean.result.GetTokenAndOpenIdResult;
import com.midato.wenhuahutong.network.gsonbean.result.WXUserInfoResult;
import com.midato.wenhuahutong.network.gsonbean.result.WalletWithdrawGetNameResult;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WalletWithdrawInputActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.wallet_withdraw_input_input_et)
    EditText mInputEt;
    @BindView(R.id.wallet_withdraw_input_hint_tv)
    TextView mHintTv;
    @BindView(R.id.wallet_withdraw_input_handle_btn)
    Button mHandleBtn;

    private IWXAPI wxApi;
    /**
     * Created when the field is initialized, so the same non-null instance is used by both
     * registerLoginReceiver and unregisterLoginReceiver.
     */
    private LoginResultReceiver loginReceiver = new LoginResultReceiver();

    /**
     * Compared directly against withdrawPrice in the text watcher, so this value and
     * minWithdrawPrice must use the same unit as the result of CommonUtils.toCents.
     */
    private int usablePrice;
    private int minWithdrawPrice;
    /**
     * Updated only when the current text parses. If the text is emptied or fails to parse, the
     * last good value stays here, but the button is disabled, so that stale value cannot be sent.
     */
    private long withdrawPrice;
    /**
     * Filled from the user-info response, not the token response. The token callback uses a local
     * variable of the same name.
     */
    private String openId;
    private String nickName;
    private String realName;
    private String portrait;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_wallet_withdraw_input);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.wallet_withdraw_input_title));
        // Both limits default to 0 when the caller leaves the extra out.
        usablePrice = getIntent().getIntExtra("usable_price", 0);
        minWithdrawPrice = getIntent().getIntExtra("min_withdraw_price", 0);
        mHintTv.setText(
                getString(R.string.wallet_withdraw_input_bottom_remind,
                CommonUtils.formatAmount(usablePrice),
                CommonUtils.formatAmount(minWithdrawPrice))
        );
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is empty or only whitespace disables the button without trying to
                // parse it.
                if (TextUtils.isEmpty(mInputEt.getText().toString().trim())) {
                    mHandleBtn.setEnabled(false);
                } else {
                    try {
                        withdrawPrice = CommonUtils.toCents(Float.valueOf(mInputEt.getText().toString().trim()));
                        // Worked example: with minWithdrawPrice 100 and usablePrice 5000, a
                        // withdrawPrice of 1250 enables the button, while 50 or 6000 disables it.
                        // Both bounds are inclusive.
                        mHandleBtn.setEnabled(withdrawPrice >= minWithdrawPrice && withdrawPrice <= usablePrice);
                    } catch (Exception e) {
                        // Any parse or conversion failure, such as text Float.valueOf rejects,
                        // disables the button instead of crashing the watcher.
                        mHandleBtn.setEnabled(false);
                    }
                }
            }
        });
        // Turns a leading "." into "0." and stops input once two decimal places are present
        mInputEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
                // Only applies when the field is empty. A dot typed after digits is left to the
                // check below.
                if (src.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once "12.34" holds "." plus two digits, insertions landing after the dot are
                // dropped; edits before the dot still go through. Deletions still go through
                // because their source is already empty.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String subStr = dest.toString().substring(index);
                    // subStr includes the dot itself, so a length of 3 means the dot plus two
                    // digits. For "12.34", index is 2 and subStr is ".34". Typing at dstart 5 is
                    // rejected, but dstart 2 (just before the dot) is allowed, because the test is
                    // strictly greater than.
                    if (subStr.length() == 3 && dstart > index) {
                        return "";
                    }
                }
                // Returning null keeps the typed source unchanged.
                return null;
            }
        }});

        // Both registrations happen once, at creation, so the broadcast from the auth flow can be
        // received whenever it arrives.
        registerWxApp();
        registerLoginReceiver();
    }

    private void registerWxApp() {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void loginWithWechat() {
        // When WeChat is unsupported, no dialog is shown and no request is sent. checkWxAppSupport
        // has already shown the toast, if any.
        if (checkWxAppSupport()) {
            LogUtil.info(TAG, "----->loginWithWechat");
            // This dialog stays up until a token or user-info callback, or a non-zero login_result
            // broadcast, hides it.
            showProgressDialog("请求授权");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "mokedao_android";
            // Nothing returns here. The flow continues only when LoginResultReceiver gets the auth
            // broadcast carrying the code.
            wxApi.sendReq(req);
        }
    }

    private boolean checkWxAppSupport() {
        LogUtil.info(TAG, "----->checkWXAppSupport");
        try {
            // Any exception from this call is caught below and treated as unsupported, without a
            // toast.
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            LogUtil.info(TAG, "----->wxSdkVersion: " + Integer.toHexString(wxSdkVersion));
            if (wxSdkVersion >= 0x21020001) {   // minimum supported WeChat API version
                return true;
            }
            LogUtil.error(TAG, "----->Please install latest WeChat App");
            ToastUtils.showToastRes(mContext, R.string.wechat_error_hint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void requestWxToken(String code) {
        GetTokenAndOpenIdParams params = new GetTokenAndOpenIdParams("request_persist_tag");
        params.code = code;
        new CommonRequest<>(mContext).requestWithCallback(params, GetTokenAndOpenIdResult.class, new
                ResponseCallback<GetTokenAndOpenIdResult>() {
                    @Override
                    public void onSuccess(GetTokenAndOpenIdResult response) {
                        // A null response ends the chain with a generic error and hides the dialog
                        // that was opened for authorization.
                        if (response == null) {
                            hideProgressDialog();
                            ErrorMessages.showError(mContext, 997);
                            return;
                        }
                        int status = response.status;
                        // Only status 1 continues the chain. Any other value stops it with an
                        // auth-failed toast.
                        if (status == 1) {
                            String openId = response.openId;
                            String accessToken = response.accessToken;
                            LogUtil.info(TAG, "----->openId: " + openId);
                            fetchWxUserInfo(openId, accessToken);
                        } else {
                            hideProgressDialog();
                            ToastUtils.showToast(mContext, "授权失败");
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.info(TAG, "----->onError: " + errorCode);
                        hideProgressDialog();
                        ToastUtils.showToast(mContext, "授权失败");
                    }
                });
    }

    private void fetchWxUserInfo(String openId, String accessToken) {
        showProgressDialog(getString(R.string.third_login_get_user_info));
        WXGetUserInfoParams params = new WXGetUserInfoParams(getRequestTag());
        params.openId = openId;
        params.accessToken = accessToken;

        params.buildParams();
        new CommonRequest<>(mContext).requestWithCallback(params, WXUserInfoResult.class, new
                ResponseCallback<WXUserInfoResult>() {
                    @Override
                    public void onSuccess(WXUserInfoResult response) {
                        LogUtil.info(TAG, "----->onResponse");
                        // The dialog is hidden before the nickname check, so the failure path
                        // leaves no dialog open. fetchRealName then shows its own dialog.
                        hideProgressDialog();
                        // Qualified with the outer class so the response value reaches the field
                        // and not a local name.
                        WalletWithdrawInputActivity.this.openId = response.openid;
                        nickName = response.nickName;
                        portrait = response.portrait;
                        // An empty nickname stops the chain here, so the password page is never
                        // opened without one.
                        if (!TextUtils.isEmpty(nickName)) {
                            fetchRealName();
                        } else {
                            LogUtil.error(TAG, "----->nickName null");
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

    private void fetchRealName() {
        showProgressDialog(getString(R.string.loading));

        AcquireWithdrawRealNameParams params = new AcquireWithdrawRealNameParams(getRequestTag());
        params.openId = openId;
        new CommonRequest<>(mContext).requestWithCallback(params, WalletWithdrawGetNameResult.class,
                new ResponseCallback<WalletWithdrawGetNameResult>() {
                    @Override
                    public void onSuccess(WalletWithdrawGetNameResult response) {
                        LogUtil.info(TAG, "----->onResponse");
                        hideProgressDialog();
                        // A non-1 status still opens the password page, just without a real name.
                        // The user then types it there.
                        if (response.status == 1) {
                            realName = response.realName;
                        }
                        openPasswordPage();
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.info(TAG, "----->onError: " + errorCode);
                        hideProgressDialog();
                        // A network error also goes on to the password page rather than stopping,
                        // for the same reason as a non-1 status.
                        openPasswordPage();
                    }
                });
    }

    private void openPasswordPage() {
        Intent intent = new Intent(this, WalletWithdrawInputPasswordActivity.class);
        intent.putExtra("open_id", openId);
        intent.putExtra("withdraw_price", withdrawPrice);
        intent.putExtra("nick_name", nickName);
        intent.putExtra("portrait", portrait);
        // real_name is added only when known. The next page reads it as null and leaves the name
        // field editable for input.
        if (!TextUtils.isEmpty(realName)) {
            intent.putExtra("real_name", realName);
        }
        startActivity(intent);
    }

    /**
     * Declared non-static so onReceive can call the activity's requestWxToken and
     * hideProgressDialog.
     */
    class LoginResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "----->onReceive BROADCAST_MKD_WX_THIRD_LOGIN");
            // A null intent is ignored and leaves the progress dialog showing.
            if (intent != null) {
                // A missing extra reads as -2. Only 0 continues to the token request, and every
                // other value just hides the dialog.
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

    private void registerLoginReceiver() {
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(loginReceiver, "com.midato.wenhuahutong.Intent.ACTION_WX_THIRD_LOGIN");
    }

    private void unregisterLoginReceiver() {
        // Guarded and wrapped so a failed unregister cannot crash onDestroy.
        try {
            if (loginReceiver != null) {
                BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.wallet_withdraw_input_handle_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_withdraw_input_handle_btn:
                loginWithWechat();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up button simply closes this screen. Nothing from the chain is kept.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no broadcast reaches this activity while it is being torn down.
        unregisterLoginReceiver();
        super.onDestroy();
    }
}
