/*
 * Base for the per-flow strategies used by the phone entry screen. It holds the Context, which is
 * used for strings, navigation and finishing, and the phone number and code session that
 * requestAuthCode fills and verifyCode reads.
 */
package com.midato.wenhuahutong.ui.settings.inputphone.scene;

import android.content.Context;

public abstract class InputScene {
    protected Context context;
    protected String phoneNumber;
    protected String codeSession;

    public InputScene(Context context, String phoneNumber, String codeSession) {
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.codeSession = codeSession;
    }

    // 返回场景类型
    public abstract int getType();

    // 返回标题
    public abstract String getTitle();

    // 返回提示文字
    public abstract String getTips();

    // 返回按钮文字
    public abstract String getButtonText();

    /**
     * true for BindPhoneScene and ForgotPswScene, false for ChangePhoneScene and RegisterScene.
     */
    public abstract boolean needsAccountCheck();

    // 申请验证码
    public abstract void requestAuthCode(String phoneNumber, boolean needsStartLoginActivity);

    // 验证输入正确后执行操作
    public abstract void verifyCode(String authCode);

}
