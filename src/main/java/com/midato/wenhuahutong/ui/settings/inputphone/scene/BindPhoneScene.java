/*
 * Handles the bind-phone flow. requestAuthCode asks the server for a bind SMS code for the entered
 * number. When the code arrives, the returned code session is stored, and if the caller asked for
 * it, the SMS code screen opens with scene number 3, the number and the session. After the code is
 * entered, verifyCode closes the previous Activity, opens the set-password screen with the number,
 * session and code, and finishes the current Activity when the context is a BaseActivity.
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

public class BindPhoneScene extends InputScene {
    private static final String logTag = BindPhoneScene.class.getSimpleName();

    private CommonRequestUtils requestUtils;

    public BindPhoneScene(Context context) {
        this(context, null, null);
    }

    /**
     * phoneNumber and codeSession may be null, as the one-argument constructor passes;
     * requestAuthCode fills them, and verifyCode reads them.
     */
    public BindPhoneScene(Context context, String phoneNumber, String codeSession) {
        super(context, phoneNumber, codeSession);
        requestUtils = new CommonRequestUtils(context);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.bind_phone_title);
    }

    @Override
    public String getTips() {
        return context.getString(R.string.bind_phone_tips);
    }

    @Override
    public String getButtonText() {
        // No custom button text for this flow.
        return null;
    }

    @Override
    public boolean needsAccountCheck() {
        return true;
    }

    @Override
    public void requestAuthCode(String phoneNumber, boolean needsStartLoginActivity) {
        this.phoneNumber = phoneNumber;
        requestUtils.requestBindAuthCode(this.phoneNumber, result -> onAuthCodeSent(needsStartLoginActivity, result));
    }

    private void onAuthCodeSent(boolean needsStartLoginActivity, AuthCodeResult authCodeResult) {
        LogUtil.info(logTag, "----->onSuccess requestBindAuthCode codeSession: " + authCodeResult.codeSession);
        // Stored before navigating because the session is both passed to the SMS screen and read
        // again by verifyCode on this instance.
        codeSession = authCodeResult.codeSession;
        if (needsStartLoginActivity) {
            IntentNavigator.getInstance().openSmsCodeAuth(context, 3, phoneNumber, codeSession, null);
        }
    }

    @Override
    public void verifyCode(String authCode) {
        // Closes the Activity below this one before the set-password screen opens, so going back
        // from that screen skips the earlier entry step.
        ActivityStack.getInstance().finishPreviousActivity();
        IntentNavigator.getInstance().openSetPassword(context, phoneNumber, codeSession, authCode);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }
}
