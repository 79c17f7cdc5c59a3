/*
 * Handles the forgot-password flow. requestAuthCode asks the server for a password-reset SMS code
 * and stores the returned code session. When the caller asks for it, it then opens the SMS code
 * screen with scene number 2. verifyCode sends no request of its own: it closes the previous
 * Activity and opens the reset-password screen with the number, session and entered code. It
 * finishes the current Activity when the context is a BaseActivity, leaving the actual reset to
 * that next screen.
 */
package com.midato.wenhuahutong.ui.settings.inputphone.scene;

import android.content.Context;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.gsonbean.result.AuthCodeResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

public class ForgotPswScene extends InputScene {
    private static final String logTag = ForgotPswScene.class.getSimpleName();

    private CommonRequestUtils requestUtils;

    public ForgotPswScene(Context context) {
        this(context, null, null);
    }

    public ForgotPswScene(Context context, String phoneNumber, String codeSession) {
        super(context, phoneNumber, codeSession);
        requestUtils = new CommonRequestUtils(context);
    }

    @Override
    public int getType() {
        // 2 matches the scene number passed to openSmsCodeAuth below.
        return 2;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.forget_psw_title);
    }

    @Override
    public String getTips() {
        // Null leaves InputPhoneActivity's tip view showing the layout's own text.
        return null;
    }

    @Override
    public String getButtonText() {
        return context.getString(R.string.action_next);
    }

    @Override
    public boolean needsAccountCheck() {
        return true;
    }

    @Override
    public void requestAuthCode(String phoneNumber, boolean needsStartLoginActivity) {
        this.phoneNumber = phoneNumber;
        // Uses the password-code endpoint rather than the bind-code one used by BindPhoneScene and
        // ChangePhoneScene.
        requestUtils.requestPasswordAuthCode(this.phoneNumber, result -> onAuthCodeSent(needsStartLoginActivity, result));
    }

    private void onAuthCodeSent(boolean needsStartLoginActivity, AuthCodeResult authCodeResult) {
        LogUtil.info(logTag, "----->onSuccess requestForgotPswAuthCode codeSession: " + authCodeResult.codeSession);
        // Stored on this instance so verifyCode can pass it on with the entered code.
        this.codeSession = authCodeResult.codeSession;
        if (needsStartLoginActivity) {
            IntentNavigator.getInstance().openSmsCodeAuth(context, 2, phoneNumber, codeSession, null);
        }
    }

    @Override
    public void verifyCode(String authCode) {
        // Closes the Activity below the current one before opening the reset screen, so backing
        // out of the reset does not return to the phone-entry step.
        ActivityStack.getInstance().finishPreviousActivity();
        IntentNavigator.getInstance().openResetPassword(context, phoneNumber, codeSession, authCode);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }
}
