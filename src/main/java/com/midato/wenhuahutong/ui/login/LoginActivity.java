/*
 * Login screen with three ways to sign in: phone and password, QQ, and WeChat. Phone login hashes
 * the password and passes it to LoginUtils.login. QQ login runs the Tencent SDK's authorize step
 * and then its user-info step, fetches a union id, and calls LoginUtils.loginThird. WeChat login
 * sends an auth request, receives the resulting code through a local broadcast, exchanges it for a
 * token and open id, fetches the user profile, and then calls loginThird. All of these paths share
 * loginCallback or a similar listener, where success opens the main screen with a cleared task and
 * finishes this activity. Two RxBinding text streams keep the login button enabled only while both
 * fields are filled.
 */
package com.midato.wenhuahutong.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.phone_number)
    AutoCompleteTextView mAccountEditText;
    @BindView(R.id.password)
    EditText mPasswordEditText;
    @BindView(R.id.forgot_password)
    TextView mForgotPswBtn;
    @BindView(R.id.psw_see_switch)
    ImageView mPswSeeBtn;
    @BindView(R.id.login_btn)
    Button mBtnLogin;
    @BindView(R.id.fast_register)
    TextView mRegisterBtn;

    private String account;
    private String password;

    /**
     * Set up in initViews with skip(1), which drops the value each stream emits at subscription,
     * so only later edits or setText calls count.
     */
    private Observable<CharSequence> accountObservable;
    private Observable<CharSequence> passwordObservable;

    private IWXAPI wxApi;
    /**
     * Created with the activity, registered in initViews and unregistered in onDestroy. It carries
     * the WeChat auth result back to this screen.
     */
    private LoginStatusReceiver loginStatusReceiver = new LoginStatusReceiver();

    private QQApi thirdPartyLoginHelper;
    /**
     * Filled by qqLoginListener and read later by loginByQQ. Each stays null if the QQ response
     * left that value empty.
     */
    private String qqAccessToken;
    private String qqOpenId;

    /**
     * Holds the subscription from observeInputValidity so onDestroy can dispose it.
     */
    private Disposable disposable;
    private LoginUtils loginUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered and the subscription disposed before super.onDestroy, so no
        // broadcast or text event reaches a torn-down activity.
        unregisterWxReceiver();
        DisposableUtil.dispose(disposable);
        super.onDestroy();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);
        // The WeChat receiver is registered before any login can start, so a result broadcast is
        // never missed.
        registerWxReceiver();
        loginUtils = new LoginUtils(mContext);

        initWxApi();
        thirdPartyLoginHelper = new QQApi(LoginActivity.this);

        mToolbarTitle.setText(getString(R.string.login_title));
        // The button starts disabled. combineLatest emits nothing until both streams have emitted
        // at least once.
        mBtnLogin.setEnabled(false);
        accountObservable = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(mAccountEditText).skip(1L);
        passwordObservable = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(mPasswordEditText).skip(1L);
        mPasswordEditText.setOnEditorActionListener(this::onEditorAction);
        // The subscription must exist before the saved username is put in below. That setText then
        // counts as an account emission, so typing a password alone is enough to enable the
        // button.
        observeInputValidity();

        String savedUsername = AppPreferences.getInstance(mContext).getUsername();
        if (!TextUtils.isEmpty(savedUsername)) {
            mAccountEditText.setText(savedUsername);
            // Moves the cursor to the end of the restored username.
            mAccountEditText.setSelection(mAccountEditText.getText().toString().length());
        }
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            LogUtil.info(TAG, "----->IME_ACTION_DONE");
            // DONE is consumed even when checkInput fails, so the keyboard action never falls
            // through to default handling. checkInput then shows a toast for the first empty
            // field.
            if (checkInput()) {
                attemptLogin();
            }
            return true;
        }
        // Any other IME action returns false and is left to the default handling.
        return false;
    }

    @OnClick({R.id.fast_register, R.id.forgot_password, R.id.psw_see_switch,
            R.id.have_a_look, R.id.login_btn, R.id.login_wechat, R.id.login_qq})
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.fast_register:
                IntentNavigator.getInstance().openRegister(mContext);
                break;
            case R.id.forgot_password:
                IntentNavigator.getInstance().openForgotPasswordPhoneInput(mContext);
                break;
            case R.id.psw_see_switch:
                togglePasswordVisibility();
                break;
            case R.id.have_a_look:
                // The browse option skips login. It opens the main screen with a cleared task and
                // finishes this activity.
                IntentNavigator.getInstance().openMainClearTask(mContext);
                finish();
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.login_wechat:
                loginWithWechat();
                break;
            case R.id.login_qq:
                loginWithQQ();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home finishes the activity, and the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void togglePasswordVisibility() {
        // The button's selected state records whether the password is shown. Selected means
        // visible.
        if (mPswSeeBtn.isSelected()) {
            mPswSeeBtn.setSelected(false);
            mPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                    InputType.TYPE_CLASS_TEXT);
        } else {
            mPswSeeBtn.setSelected(true);
            mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor back at the end after the input type changes.
        mPasswordEditText.setSelection(mPasswordEditText.getText().toString().length());
    }

    private void observeInputValidity() {
        LogUtil.info(TAG, "----->combineLatestEvents");
        // Enables the login button only while both fields are valid
        Observable.combineLatest(accountObservable, passwordObservable,
                (phoneNumber, passwordText) -> validateInputs(phoneNumber, passwordText))
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Keeps the subscription so onDestroy can dispose it.
                        LoginActivity.this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Object o) {
                        updateLoginButton((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.error(TAG, "----->onError: " + e);
                    }

                    @Override
                    public void onComplete() {

                        LogUtil.info(TAG, "----->onCompleted");
                    }

                    public void updateLoginButton(Boolean flag) {
                        LogUtil.info(TAG, "----->onNext: " + flag);
                        if (flag) {
                            mBtnLogin.setEnabled(true);
                        } else {
                            mBtnLogin.setEnabled(false);
                        }
                    }
                });
    }

    private static Boolean validateInputs(CharSequence phoneNumber, CharSequence password) throws Exception {
        // Concatenating with "" turns each CharSequence into a String before the emptiness check.
        boolean phoneValid = AppUtils.isNotEmpty(phoneNumber + "");
        boolean passwordValid = AppUtils.isNotEmpty(password + "");
        return phoneValid && passwordValid;
    }

    private boolean checkInput() {
        // Also stores both values in the account and password fields.
        account = mAccountEditText.getText().toString();
        password = mPasswordEditText.getText().toString();
        if (!AppUtils.isNotEmpty(account)) {
            ToastUtils.showToastRes(mContext, R.string.prompt_phone);
            return false;
        }
        if (!AppUtils.isNotEmpty(password)) {
            ToastUtils.showToastRes(mContext, R.string.prompt_password);
            return false;
        }

        return true;
    }

    private void attemptLogin() {
        LogUtil.info(TAG, "----->attemptLogin");
        // Clears any error markers left on the fields and hides the keyboard before the request
        // starts.
        mAccountEditText.setError(null);
        mPasswordEditText.setError(null);
        AppUtils.hideKeyboard(mContext, mAccountEditText);
        loginWithPhone();
    }

    private void loginWithPhone() {
        showProgressDialog();
        String username = mAccountEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // Only the SHA-256 digest of the password is sent to LoginUtils, never the plain text.
        String digestedPassword = HashUtils.digestSha256(password);
        LoginUtils loginUtils = new LoginUtils(mContext);
        loginUtils.login(getRequestTag(), username, digestedPassword, new OnItemSelectionListener() {

            @Override
            public void onItemSelected(int position) {
                // Success opens the main screen with a cleared task and finishes this activity.
                LogUtil.info(TAG, "----->onLoginSuccess");
                hideProgressDialog();
                IntentNavigator.getInstance().openMainClearTask(mContext);
                finish();
            }

            @Override
            public void onItemRemoved(int reason) {
                // Failure shows the message for the reason code and clears the password field.
                LogUtil.info(TAG, "----->onLoginFailed: " + reason);
                hideProgressDialog();
                ErrorMessages.showError(mContext, reason);
                mPasswordEditText.setText("");
            }

            @Override
            public void onReset() {
                // Cancel only hides the progress dialog, so both fields keep their contents.
                LogUtil.info(TAG, "----->onLoginCancel");
                hideProgressDialog();
            }
        });
    }

    private void loginWithQQ() {
        LogUtil.info(TAG, "----->loginWithQQ");
        showProgressDialog(getString(R.string.third_login_qq));
        // The SDK result comes back through onActivityResult, which passes it to qqLoginListener.
        thirdPartyLoginHelper.login(qqLoginListener);
    }

    /**
     * Handles the QQ authorize result. On success it saves the open id and token, then moves on to
     * the user-info request.
     */
    private IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            LogUtil.info(TAG, "----->QQLogin onComplete");

            try {
                String responseStr = ((JSONObject) response).toString();
                QQLoginResult loginResult = new Gson().fromJson(responseStr, QQLoginResult.class);
                String openId = loginResult.openId;
                String accessToken = loginResult.accessToken;
                String expires = loginResult.expiresIn;

                if (!TextUtils.isEmpty(openId)) {
                    qqOpenId = openId;
                    // The open id is kept only when non-empty. The token is kept only when both
                    // the token and its expiry are non-empty. getQQUserInfo is called in every
                    // case.
                    thirdPartyLoginHelper.setOpenId(openId);
                }
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)) {
                    qqAccessToken = accessToken;
                    thirdPartyLoginHelper.setAccessToken(accessToken, expires);
                }
                LogUtil.info(TAG, "----->qq openId: " + openId);
                LogUtil.info(TAG, "----->qq accessToken received: " + !TextUtils.isEmpty(accessToken));
                LogUtil.info(TAG, "----->qq expires: " + expires);
                getQQUserInfo();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.login_failed);
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.error(TAG, "----->QQLogin onError");
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.login_failed);
        }

        @Override
        public void onCancel() {
            LogUtil.info(TAG, "----->QQLogin onCancel");
            hideProgressDialog();
        }
    };

    private void getQQUserInfo() {
        LogUtil.info(TAG, "----->getQQUserInfo");
        showProgressDialog(getString(R.string.third_login_get_user_info));
        thirdPartyLoginHelper.getQQUserInfo(qqUserInfoListener);
    }

    private IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            try {
                LogUtil.info(TAG, "----->QQGetUserInfo onComplete: " + response);
                // The dialog text changes to the logging-in message before the server login
                // starts.
                showProgressDialog(getString(R.string.start_login_ing));
                String responseStr = ((JSONObject) response).toString();
                QQUserInfoResult userInfo = new Gson().fromJson(responseStr, QQUserInfoResult.class);
                loginByQQ(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.error(TAG, "----->QQGetUserInfo onError");
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.login_failed);
        }

        @Override
        public void onCancel() {
            LogUtil.info(TAG, "----->QQGetUserInfo onCancel");
            hideProgressDialog();
        }
    };

    private void loginByQQ(final QQUserInfoResult qqUserInfo) {
        // Uses the access token saved by qqLoginListener to request the union id. If that step
        // skipped the token, the field is still null here.
        QQGetUnionIdParams uionIdParams = new QQGetUnionIdParams(getRequestTag());
        uionIdParams.accessToken = qqAccessToken;
        uionIdParams.buildParams();
        new CommonRequest<String>(mContext).requestString(uionIdParams, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                LogUtil.info(TAG, "----->onResponse");
                // LoginUtils receives the parsed union id together with the QQ open id and QQ
                // profile, with no WeChat profile and type 3. The WeChat path passes 2.
                String unionId = thirdPartyLoginHelper.parseUnionId(response);
                loginUtils.loginThird(getRequestTag(), qqOpenId, unionId, null,
                        qqUserInfo, 3, loginCallback);
            }

            @Override
            public void onError(int reason) {
                LogUtil.info(TAG, "----->onError: " + reason);
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
            }
        });
    }

    /**
     * Shared result handler for both third-party logins. Unlike the phone login, failure shows
     * only a generic login-failed toast and has no reason-specific message.
     */
    private OnItemSelectionListener loginCallback = new OnItemSelectionListener() {

        @Override
        public void onItemSelected(int position) {
            LogUtil.info(TAG, "----->autoLogin onLoginSuccess");
            hideProgressDialog();
            IntentNavigator.getInstance().openMainClearTask(mContext);
            finish();
        }

        @Override
        public void onItemRemoved(int reason) {
            LogUtil.info(TAG, "----->autoLogin onLoginFailed: " + reason);
            hideProgressDialog();
            ToastUtils.showToastRes(mContext, R.string.login_failed);
        }

        @Override
        public void onReset() {
            LogUtil.info(TAG, "----->autoLogin onLoginCancel");
            hideProgressDialog();
        }
    };

    private void initWxApi() {
        // Creates the WeChat API object and registers this app id with it. Both calls must use the
        // same id.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void loginWithWechat() {
        // Returns without sending a request when the installed WeChat is too old or the check
        // throws. In that case no progress dialog is shown.
        if (checkWXAppSupport()) {
            LogUtil.info(TAG, "----->loginWithWechat");
            showProgressDialog(getString(R.string.third_login_wechat));
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "mokedao_android";
            // The result does not come back to this method. It arrives as a local broadcast that
            // LoginStatusReceiver handles.
            wxApi.sendReq(req);
        }
    }

    private boolean checkWXAppSupport() {
        LogUtil.info(TAG, "----->checkWXAppSupport");
        try {
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            LogUtil.info(TAG, "----->wxSdkVersion: " + Integer.toHexString(wxSdkVersion));
            // The installed WeChat's supported API level is compared as a plain int against a
            // minimum. Anything below it shows the update hint.
            if (wxSdkVersion >= 0x21020001) {
                return true;
            } else {
                LogUtil.error(TAG, "----->Please install latest WeChat App");
                ToastUtils.showToastRes(mContext, R.string.wechat_error_hint);
            }
        } catch (Exception e) {
            // An exception from the check is only printed, and the method falls through to return
            // false.
            e.printStackTrace();
        }
        return false;
    }

    private void registerWxReceiver() {
        // Listens for the WeChat auth broadcast by action string. The sender must use exactly this
        // action for onReceive to run.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(loginStatusReceiver,
                "com.midato.wenhuahutong.Intent.ACTION_WX_THIRD_LOGIN");
    }

    private void unregisterWxReceiver() {
        if (loginStatusReceiver != null) {
            BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(loginStatusReceiver);
        }
    }

    private void getWxToken(String code) {
        String persistTag = "request_persist_tag";
        GetTokenAndOpenIdParams tokenParams = new GetTokenAndOpenIdParams(persistTag);
        tokenParams.code = code;
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.requestWithCallback(tokenParams, GetTokenAndOpenIdResult.class, new ResponseCallback<GetTokenAndOpenIdResult>() {

            @Override
            public void onSuccess(GetTokenAndOpenIdResult result) {
                // A null result shows the error message for code 997 and stops the flow.
                if (result == null) {
                    hideProgressDialog();
                    ErrorMessages.showError(mContext, 997);
                    return;
                }
                // Only status 1 moves on to the user-info request. Any other status ends with a
                // login-failed toast.
                if (result.status == 1) {
                    String openId = result.openId;
                    String accessToken = result.accessToken;
                    LogUtil.info(TAG, "----->openId: " + openId);
                    getWxUserInfo(openId, accessToken);
                } else {
                    hideProgressDialog();
                    ToastUtils.showToastRes(mContext, R.string.login_failed);
                }
            }

            @Override
            public void onError(int reason) {
                LogUtil.info(TAG, "----->onError: " + reason);
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.login_failed);
            }

        });
    }

    private void getWxUserInfo(final String openId, String accessToken) {
        showProgressDialog(getString(R.string.third_login_get_user_info));
        String persistTag = getRequestTag();
        WXGetUserInfoParams userInfoParams = new WXGetUserInfoParams(persistTag);
        userInfoParams.openId = openId;
        userInfoParams.accessToken = accessToken;
        userInfoParams.buildParams();
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.requestWithCallback(userInfoParams, WXUserInfoResult.class, new ResponseCallback<WXUserInfoResult>() {

            @Override
            public void onSuccess(WXUserInfoResult wxUserInfo) {
                LogUtil.info(TAG, "----->onResponse");
                // An empty nickname counts as a failed profile fetch. Otherwise the WeChat open
                // id, union id and profile go to loginThird with type 2.
                if (!TextUtils.isEmpty(wxUserInfo.nickName)) {
                    showProgressDialog(getString(R.string.start_login_ing));
                    loginUtils.loginThird(getRequestTag(), openId, wxUserInfo.unionid, wxUserInfo,
                            null, 2, loginCallback);
                } else {
                    LogUtil.error(TAG, "----->authorName null");
                    hideProgressDialog();
                    ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
                }
            }

            @Override
            public void onError(int reason) {
                LogUtil.info(TAG, "----->onError: " + reason);
                hideProgressDialog();
                ToastUtils.showToastRes(mContext, R.string.third_login_get_user_info_failed);
            }

        });
    }

    /**
     * Receives the WeChat auth outcome and, on success, starts the token exchange with the
     * returned code.
     */
    class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.info(TAG, "----->onReceive BROADCAST_MKD_WX_THIRD_LOGIN");

            if (intent != null) {
                // The default of -2 means a broadcast without this extra counts as a failure.
                int loginResult = intent.getIntExtra("login_result", -2);
                LogUtil.info(TAG, "----->loginResult: " + loginResult);
                // Only 0 continues with the code. Every other value just hides the progress
                // dialog, with no toast.
                if (loginResult == 0) {
                    String wxCode = intent.getStringExtra("wx_code");
                    getWxToken(wxCode);
                } else {
                    hideProgressDialog();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "----->requestCode: " + requestCode + ", resultCode: " + resultCode);
        // Only the QQ login request code is forwarded. The Tencent SDK then calls qqLoginListener
        // with the authorize result.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }
}
