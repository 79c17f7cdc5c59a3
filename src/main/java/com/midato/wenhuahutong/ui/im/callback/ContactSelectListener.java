package com.midato.wenhuahutong.ui.im.callback;

import com.midato.wenhuahutong.model.ContactUserInfo;

/**
 * Receives either a picked contact or the text of a search.
 */
public interface ContactSelectListener {
    void onContactSelected(ContactUserInfo selectedContact);
    void onContactSearched(String searchText);
}
