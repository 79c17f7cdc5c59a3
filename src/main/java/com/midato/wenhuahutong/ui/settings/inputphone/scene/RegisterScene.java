/*
 * Handles registration. requestAuthCode asks for a register SMS code, and its listener only stores
 * the returned code session, so the caller's navigation flag has no effect here. verifyCode packs
 * the number, the encoded password, the session and the entered code into a Bundle for the
 * register request. If that succeeds, it logs in automatically; a successful login opens the
 * complete-info screen, hides the progress dialog and finishes the current Activity. Login failure
 * hides the dialog and shows the error for its code, and cancel only hides the dialog.
 * setPswEncode must be called before verifyCode, or the Bundle carries a null password.
 */
package com.midato.wenhuahutong.ui.settings.inputphone.scene;

import android.content.Context;
import android.os.Bundle;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.common.base.OnItemSelectionListener;
import com.midato.wenhuahutong.network.base.CommonResultListener;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.gsonbean.result.AuthCodeResult;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.LoginUtils;

public class RegisterScene extends InputScene {
    private static final String logTag = RegisterScene.class.getSimpleName();

    private CommonRequestUtils requestUtils;

    /**
     * Set from outside through setPswEncode and read only when the registration Bundle is built.
     */
    private String pswEncode;

    public RegisterScene(Context context) {
        this(context, null, null);
    }

    public RegisterScene(Context context, String phoneNumber, String codeSession) {
        super(context, phoneNumber, codeSession);
        requestUtils = new CommonRequestUtils(context);
    }

    public void setPswEncode(String pswEncode) {
        this.pswEncode = pswEncode;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.register_title);
    }

    @Override
    public String getTips() {
        return null;
    }

    @Override
    public String getButtonText() {
        return context.getString(R.string.action_register);
    }

    @Override
    public boolean needsAccountCheck() {
        return false;
    }

    @Override
    public void requestAuthCode(String phoneNumber, boolean needsStartLoginActivity) {
        this.phoneNumber = phoneNumber;
        // Raw listener type, so onSuccess receives a plain CommonResult and has to cast it below.
        requestUtils.requestRegisterAuthCode(this.phoneNumber, new CommonResultListener() {

            @Override
            public void onSuccess(CommonResult requestResult) {
                // Assumes the register-code request delivers an AuthCodeResult; any other
                // CommonResult subtype would throw ClassCastException here.
                onAuthCodeSent((AuthCodeResult) requestResult);
            }

            public void onAuthCodeSent(AuthCodeResult requestResult) {
                LogUtil.info(logTag, "----->onSuccess requestRegisterAuthCode codeSession: " + requestResult.codeSession);
                // Qualified this reaches the scene's inherited field from inside the anonymous
                // listener, which has no field of that name itself.
                RegisterScene.this.codeSession= requestResult.codeSession;
            }
        });
    }

    @Override
    public void verifyCode(String authCode) {
        submitRegister(authCode);
    }

    private void submitRegister(String authCode) {
        // Keys must match what requestUtils.register reads; a missing value is stored as null
        // rather than left out.
        Bundle dataBundle = new Bundle();
        dataBundle.putString("phoneNumber", phoneNumber);
        dataBundle.putString("pswEncode", pswEncode);
        dataBundle.putString("codeSession", codeSession);
        dataBundle.putString("authCode", authCode);
        requestUtils.register(dataBundle, new CommonResultListener<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                // Registration success alone does not leave the screen; navigation waits for the
                // automatic login result.
                autoLogin();
            }
        });
    }

    // 自动登录
    private void autoLogin() {
        LogUtil.info(logTag, "----->autoLogin");
        new LoginUtils(context).autoLogin("request_persist_tag", new OnItemSelectionListener() {

            // Called on login success, as its log line says: it opens profile completion and then
            // finishes the current Activity so going back does not return here.
            @Override
            public void onItemSelected(int errorCode) {
                LogUtil.info(logTag, "----->autoLogin onLoginSuccess");
                IntentNavigator.getInstance().openCompleteInfo(RegisterScene.this.context);
                if (RegisterScene.this.context instanceof BaseActivity) {
                    ((BaseActivity) RegisterScene.this.context).hideProgressDialog();
                    ((BaseActivity) RegisterScene.this.context).finish();
                }
            }

            @Override
            public void onItemRemoved(int errorCode) {
                // Receives the login failure code and shows the matching message through
                // ErrorMessages; the screen stays open so the user can retry.
                LogUtil.info(logTag, "----->autoLogin onLoginFailed: " + errorCode);
                if (RegisterScene.this.context instanceof BaseActivity) {
                    ((BaseActivity) RegisterScene.this.context).hideProgressDialog();
                }
                ErrorMessages.showError(RegisterScene.this.context, errorCode);
            }

            @Override
            public void onReset() {
                // Cancelled login only hides the progress dialog: no error is shown and no screen
                // changes.
                LogUtil.info(logTag, "----->autoLogin onLoginCancel");
                if (RegisterScene.this.context instanceof BaseActivity) {
                    ((BaseActivity) RegisterScene.this.context).hideProgressDialog();
                }
            }
        });
    }

}
