package com.midato.wenhuahutong.ui.settings.inputphone.scene;

import android.content.Context;

/**
 * Maps a "scene_type" extra to its scene: 1 register, 2 forgotten password, 3 bind phone, 4 change
 * phone. Any other value gives null, and the calling screen finishes.
 */
public class SceneFactory {

    public static InputScene create(Context context, int type) {
        return createScene(context, type, null, null);
    }

    public static InputScene createScene(Context context, int type, String phoneNumber, String codeSession) {
        switch (type) {
            case 1:
                return new RegisterScene(context, phoneNumber, codeSession);
            case 2:
                return new ForgotPswScene(context, phoneNumber, codeSession);
            case 3:
                return new BindPhoneScene(context, phoneNumber, codeSession);
            case 4:
                return new ChangePhoneScene(context, phoneNumber, codeSession);
            default:
                return null;
        }
    }
}
