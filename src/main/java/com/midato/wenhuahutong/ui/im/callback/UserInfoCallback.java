package com.midato.wenhuahutong.ui.im.callback;

import io.rong.imlib.model.UserInfo;

/**
 * onUserInfoNotFound receives the id of a user the lookup did not find, and onUserInfoLoaded the
 * UserInfo of one it found.
 */
public interface UserInfoCallback {
    void onUserInfoNotFound(String useId);
    void onUserInfoLoaded(UserInfo userInfo);
}
