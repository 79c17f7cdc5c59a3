/*
 * Handles the change-phone flow. It requests its SMS code through the same bind-code call as
 * BindPhoneScene but opens the SMS code screen with scene number 4. verifyCode sends the number,
 * the stored code session and the entered code to the change-phone request. Only when that request
 * succeeds does it close the previous Activity, show a success toast and finish the current
 * Activity; no other outcome is handled here.
 */
package com.midato.wenhuahutong.ui.settings.inputphone.scene;

import android.content.Context;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.gsonbean.result.AuthCodeResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

public class ChangePhoneScene extends InputScene {
    private static final String logTag = ChangePhoneScene.class.getSimpleName();

    private CommonRequestUtils requestUtils;

    public ChangePhoneScene(Context context) {
        this(context, null, null);
    }

    public ChangePhoneScene(Context context, String phoneNumber, String codeSession) {
        super(context, phoneNumber, codeSession);
        requestUtils = new CommonRequestUtils(context);
    }

    @Override
    public int getType() {
        // Returns 3, the same value as BindPhoneScene; the SMS code screen is told 4 separately in
        // onAuthCodeSent.
        return 3;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.change_phone_title);
    }

    @Override
    public String getTips() {
        return context.getString(R.string.change_phone_tips);
    }

    @Override
    public String getButtonText() {
        // Unlike BindPhoneScene, this flow supplies "done" button text.
        return context.getString(R.string.action_done);
    }

    @Override
    public boolean needsAccountCheck() {
        return false;
    }

    @Override
    public void requestAuthCode(String phoneNumber, boolean needsStartLoginActivity) {
        this.phoneNumber = phoneNumber;
        // Uses the bind-code request, so the server issues the code under the same kind of request
        // as binding a phone.
        requestUtils.requestBindAuthCode(this.phoneNumber, result -> onAuthCodeSent(needsStartLoginActivity, result));
    }

    private void onAuthCodeSent(boolean needsStartLoginActivity, AuthCodeResult authCodeResult) {
        LogUtil.info(logTag, "----->onSuccess requestBindAuthCode codeSession: " + authCodeResult.codeSession);
        codeSession = authCodeResult.codeSession;
        if (needsStartLoginActivity) {
            IntentNavigator.getInstance().openSmsCodeAuth(context, 4, phoneNumber, codeSession, null);
        }
    }

    @Override
    public void verifyCode(String authCode) {
        // Unlike BindPhoneScene, the change is confirmed by the server before any screen closes;
        // nothing here runs if the request does not report success.
        requestUtils.changePhone(phoneNumber, codeSession, authCode, result -> onChangeSuccess(result));
    }

    private void onChangeSuccess(CommonResult commonResult) {
        // Closes the Activity below the current one, then the current one, so both steps of the
        // flow leave the stack together.
        ActivityStack.getInstance().finishPreviousActivity();
        ToastUtils.showToastRes(context, R.string.change_phone_success);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }
}
