package com.midato.wenhuahutong.ui.im.callback;

import io.rong.imlib.model.UserInfo;

/**
 * onUserInfoSearched receives an id string, and onUserInfoLoaded receives the resulting UserInfo.
 */
public interface UserInfoCallback {
    void onUserInfoSearched(String useId);
    void onUserInfoLoaded(UserInfo userInfo);
}
