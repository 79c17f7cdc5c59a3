/*
 * A phone contact shown as a store list item. The display name and number are set at construction,
 * and userInfo stays null until assigned.
 */
package com.midato.wenhuahutong.model;

import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class AddressBookInfo implements StoreItem {
    public SimpleUserInfo userInfo;
    public String displayName;
    public String phoneNumber;

    public AddressBookInfo(String displayName, String phoneNumber) {
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
    }
}
