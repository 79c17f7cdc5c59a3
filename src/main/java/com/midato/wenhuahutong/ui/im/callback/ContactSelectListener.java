package com.midato.wenhuahutong.ui.im.callback;

import com.midato.wenhuahutong.model.ContactUserInfo;

/**
 * Receives a looked-up contact, or the id of a user the lookup did not find.
 */
public interface ContactSelectListener {
    void onContactLoaded(ContactUserInfo userInfo);
    void onContactNotFound(String userId);
}
