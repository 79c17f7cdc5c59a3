/*
 * Lets the user enter an SMS code for a phone number and submits it through a scene object chosen
 * by the scene_type extra. The intent supplies the phone, the code session and an optional encoded
 * password, and without a phone or session the screen closes. The Next button follows code
 * validity through an RxBinding text stream, and AuthCodeTimer's countdown locks the resend
 * control. Submission either passes the code straight to the scene or first checks it with the
 * server through CommonRequestUtils. The stream and the timer are released in onDestroy.
 */
package com.midato.wenhuahutong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.ui.settings.inputphone.scene.InputScene;
import com.midato.wenhuahutong.ui.settings.inputphone.scene.RegisterScene;
import com.midato.wenhuahutong.ui.settings.inputphone.scene.SceneFactory;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.AuthCodeTimer;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

public class SMSCodeAuthActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.send_phone_view)
    TextView mSendPhoneView;
    @BindView(R.id.auth_code)
    EditText mSMSCodeEditText;
    @BindView(R.id.action_next)
    Button mBtnNext;
    @BindView(R.id.get_auth_code)
    TextView mBtnGetAuthCode;

    /**
     * Subscription to the code field's text changes, disposed in onDestroy.
     */
    private Disposable codeSubscription;
    /**
     * Built from the scene_type extra; it supplies the button text, requests new codes and
     * receives the final code through verifyCode.
     */
    private InputScene authScene;
    private CommonRequestUtils requestUtils;
    private AuthCodeTimer countDownHelper;

    private String phoneNumber;
    private String authCode;
    /**
     * Session value from the intent; submitting is refused when it is empty, and it is sent with
     * the code during the server check.
     */
    private String codeSession;
    /**
     * Passed on only to a RegisterScene; the log shows only whether it is empty or set.
     */
    private String encodedPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_auth);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phone");
        codeSession = intent.getStringExtra("code_session");
        encodedPassword = intent.getStringExtra("set_password");
        LogUtil.info(TAG, "----->mPhoneNumber: " + phoneNumber);
        LogUtil.info(TAG, "----->mCodeSession: " + codeSession);
        LogUtil.info(TAG, "----->mPswEncode: " + (TextUtils.isEmpty(encodedPassword) ? "empty" : "set"));
        // Both extras are required. Without them the screen closes before any view is set up, so
        // later fields such as countDownHelper stay null.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(codeSession)) {
            LogUtil.error(TAG, "----->params error");
            finish();
            return;
        }
        // This is -1 when the extra is absent; a null scene from the factory also closes the
        // screen.
        int type = intent.getIntExtra("scene_type", -1);
        authScene = SceneFactory.createScene(mContext, type, phoneNumber, codeSession);
        if (authScene == null) {
            LogUtil.error(TAG, "----->mScene null");
            finish();
            return;
        } else if (authScene instanceof RegisterScene) {
            ((RegisterScene) authScene).setPswEncode(encodedPassword);
        }
        initToolbar(R.id.toolbar);
        String buttonText = authScene.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            mBtnNext.setText(buttonText);
        }
        // Next stays disabled until the text stream sees a code that passes
        // AppUtils.isValidPassword.
        mBtnNext.setEnabled(false);
        mToolBarTitle.setText(getString(R.string.auth_code_title));
        mSendPhoneView.setText(getString(R.string.auth_code_send_already_format, phoneNumber));
        // The resend control starts disabled and the countdown starts at once, because the screen
        // opens after a code has been sent; AuthCodeTimer is given this control to drive.
        mBtnGetAuthCode.setEnabled(false);
        countDownHelper = new AuthCodeTimer(mContext, mBtnGetAuthCode);
        requestUtils = new CommonRequestUtils(mContext);
        mSMSCodeEditText.setOnEditorActionListener(this::onEditorAction);
        // enables the next button whenever the typed code becomes valid
        codeSubscription = com.jakewharton.rxbinding3.widget.RxTextView.textChanges(mSMSCodeEditText).skip(1L).subscribe(this::onAuthCodeChanged);

        countDownHelper.startCountDown();
    }

    /**
     * Treats the keyboard's Done action like the Next button. Returning true consumes it, and
     * other actions fall through to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            LogUtil.info(TAG, "----->IME_ACTION_DONE");
            submitAuthCode();
            return true;
        }
        return false;
    }

    /**
     * Receives each edit after skip(1) drops RxBinding's initial emission of the current text. The
     * button is enabled exactly while the text passes the check, so clearing the field disables it
     * again.
     */
    private void onAuthCodeChanged(CharSequence charSequence) throws Exception {
        LogUtil.info(TAG, "----->authCodeAction call");
        String authCode = charSequence.toString();
        boolean isValid = AppUtils.isValidPassword(authCode);
        mBtnNext.setEnabled(isValid);
    }

    @OnClick({R.id.get_auth_code, R.id.action_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_auth_code:
                onResendAuthCode();
                break;
            case R.id.action_next:
                submitAuthCode();
                break;
        }
    }

    /**
     * Locks the resend control and restarts the countdown before asking the scene for a fresh
     * code.
     */
    private void onResendAuthCode() {
        LogUtil.info(TAG, "----->onClickResendAuthCode");
        mBtnGetAuthCode.setEnabled(false);
        countDownHelper.startCountDown();
        authScene.requestAuthCode(phoneNumber, false);
    }

    /**
     * Shared by the Next button and the Done key. An empty session or an empty trimmed code shows
     * a toast and stops; for example "  " trims to empty. Scenes that need an account check go to
     * the server first, and others get the code at once.
     */
    private void submitAuthCode() {
        AppUtils.hideKeyboard(mContext, mSMSCodeEditText);
        if (TextUtils.isEmpty(codeSession)) {
            ToastUtils.showToastRes(mContext, R.string.prompt_get_auth_code);
            return;
        }
        authCode = mSMSCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(authCode)) {
            ToastUtils.showToastRes(mContext, R.string.prompt_auth_code);
            return;
        }
        if (!authScene.needsAccountCheck()) {
            authScene.verifyCode(authCode);
        } else {
            requestCheckCode();
        }
    }

    /**
     * Sends the scene type, phone, session and code for a server check; verifyCode runs only from
     * this listener's onSuccess.
     */
    private void requestCheckCode() {
        requestUtils.checkCode(authScene.getType(), phoneNumber, codeSession, authCode, new CommonResultListener() {
            @Override
            public void onSuccess(CommonResult result) {
                LogUtil.info(TAG, "----->onSuccess requestCheckCode");
                authScene.verifyCode(authCode);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * countDownHelper is null when initData returned early, hence the check; cancelling ends the
     * countdown together with the screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DisposableUtil.dispose(codeSubscription);
        if (countDownHelper != null) {
            countDownHelper.cancel();
        }
    }
}
