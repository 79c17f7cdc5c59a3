/*
 * Lets the user set a new password after SMS verification, using the phone number, code session
 * and code passed in the starting Intent. initFromIntent reads those extras and closes the screen
 * if any is empty. It then wires the toolbar, the keyboard DONE action and a text stream that
 * enables the done button. DONE and the done button both go through validateAndSubmit(), which
 * checks the length, keeps a SHA-256 digest and calls resetPassword(). On success the credentials
 * are saved and the login screen opens; back and home ask for confirmation instead of closing
 * directly.
 */
package com.midato.wenhuahutong.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.gsonbean.params.ResetPswParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * 重置密码页面-设置新密码
 */
public class ResetPswActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.set_password)
    EditText mSetPswEditText;
    @BindView(R.id.psw_see_switch)
    ImageView mPswSeeBtn;
    @BindView(R.id.action_done)
    Button mBtnDone;
    /**
     * These three come from the Intent and are sent unchanged in the reset request.
     */
    private String phoneNum;
    private String codeSession;
    private String authCode;
    /**
     * Set in validateAndSubmit and read by onResetSuccess, which saves it with the phone number.
     */
    private String encryptedPassword;
    private Disposable textDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_psw);
        ButterKnife.bind(this);
        initFromIntent();
    }

    private void initFromIntent() {
        final Intent intent = getIntent();
        // The keys "phone", "code_session" and "auth_code" must match what the caller puts in the
        // Intent. A missing key yields null, which TextUtils.isEmpty treats as empty.
        phoneNum = intent.getStringExtra("phone");
        codeSession = intent.getStringExtra("code_session");
        authCode = intent.getStringExtra("auth_code");
        LogUtil.info(TAG, "----->mPhoneNumber: " + phoneNum);
        LogUtil.info(TAG, "----->mCodeSession present: " + !TextUtils.isEmpty(codeSession));
        LogUtil.info(TAG, "----->mAuthCode present: " + !TextUtils.isEmpty(authCode));
        // The reset request needs all three values, so an empty one closes the screen.
        if (TextUtils.isEmpty(phoneNum) || TextUtils.isEmpty(codeSession) || TextUtils.isEmpty(authCode)) {
            LogUtil.error(TAG, "----->params error");
            finish();
        }
        initToolbar(R.id.toolbar);
        mToolBarTitle.setText(getString(R.string.reset_psw_title));
        // Remains disabled until the password stream first reports a valid value.
        mBtnDone.setEnabled(false);
        mSetPswEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // DONE submits even while the done button is disabled, so validateAndSubmit()
                // repeats the checks.
                if (actionId == EditorInfo.IME_ACTION_DONE) { // check for the DONE key being pressed
                    LogUtil.info(TAG, "----->IME_ACTION_DONE");
                    validateAndSubmit();
                    return true; // consume the event by returning true.
                }
                return false;
            }
        });

        // 监听按钮是否可点
        textDisposable = RxTextView.textChanges(mSetPswEditText).skip(1).subscribe(charSequence -> {
            boolean psw = AppUtils.isValidCode(charSequence + "");
            mBtnDone.setEnabled(psw);
        });
    }

    @OnClick({R.id.psw_see_switch, R.id.action_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.psw_see_switch:
                togglePasswordVisibility();
                break;
            case R.id.action_done:
                validateAndSubmit(); // validate
                break;
        }
    }

    /**
     * 隐藏、明文显示密码开关
     */
    private void togglePasswordVisibility() {
        LogUtil.info(TAG, "----->passwordToggleSwitch: " + mPswSeeBtn.isSelected());
        if (mPswSeeBtn.isSelected()) {// 关闭开关，隐藏
            mPswSeeBtn.setSelected(false);
            mSetPswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {// 开启开关，显示
            mPswSeeBtn.setSelected(true);
            mSetPswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor back after the last character once the input type has changed.
        mSetPswEditText.setSelection(mSetPswEditText.getText().toString().length()); // 设置光标位置
    }

    /**
     * 提交请求
     */
    private void validateAndSubmit() {
        AppUtils.hideKeyboard(mContext, mSetPswEditText); // 隐藏键盘
        // The text is trimmed before checking. An empty result shows the set-password prompt, and
        // fewer than 6 or more than 20 characters show the format hint. For example "12345" is
        // rejected and "123456" passes.
        String password = mSetPswEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(mContext, R.string.register_set_psw_prompt);
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToastRes(mContext, R.string.password_format_hint);
            return;
        }
        // Only the digest is kept; resetPassword() sends it as the new password.
        encryptedPassword = HashUtils.digestSha256(password);
        resetPassword();
    }

    /**
     * 重置密码的网络请求
     */
    private void resetPassword() {
        // Every request field comes from state gathered earlier: userName is the phone number,
        // code is the SMS code and password is the digest.
        ResetPswParams resetPswParams = new ResetPswParams(getRequestTag());
        resetPswParams.userName = phoneNum;
        resetPswParams.codeSession = codeSession;
        resetPswParams.code = authCode;
        resetPswParams.password = encryptedPassword;
        // onResetSuccess is passed as the listener for the CommonResult response.
        new CommonRequest<CommonResult>(mContext).requestWithListener(resetPswParams, this::onResetSuccess);
    }

    private void onResetSuccess(CommonResult response) {
        ToastUtils.showToastRes(mContext, R.string.reset_password_success);
        // 保存用户账号密码
        AppPreferences.getInstance(mContext).saveLoginCredentials(phoneNum, encryptedPassword);
        // 跳转至登录页面
        IntentNavigator.getInstance().openLoginClearTask(mContext);
        // Closes this screen after starting the login screen with its task cleared.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow shows the same exit confirmation as the back key.
            showInfoDialog(R.string.reset_psw_exit_confirm);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        showInfoDialog(R.string.reset_psw_exit_confirm);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the text subscription from changing mBtnDone after the activity is
        // destroyed.
        DisposableUtil.dispose(textDisposable);
    }

}
