/*
 * Delivers one ContactUserInfo result to the implementer.
 */
package com.midato.wenhuahutong.ui.im.callback;

import com.midato.wenhuahutong.model.ContactUserInfo;

public interface DbUserInfoCallback {
    void onGetDBUserInfo(ContactUserInfo userInfo);
}
