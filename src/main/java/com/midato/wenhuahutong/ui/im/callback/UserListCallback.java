/*
 * Delivers a list of contacts as ContactUserInfo objects in one call.
 */
package com.midato.wenhuahutong.ui.im.callback;

import com.midato.wenhuahutong.model.ContactUserInfo;

import java.util.ArrayList;

public interface UserListCallback {
    void onGetUserList(ArrayList<ContactUserInfo> contactList);
}
