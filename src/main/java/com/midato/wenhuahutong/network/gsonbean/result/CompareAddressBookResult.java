/*
 * Holds the user_list entries as SimpleUserInfo objects in a list that starts empty.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;

public class CompareAddressBookResult extends CommonResult {

    @SerializedName("user_list")
    public ArrayList<SimpleUserInfo> userList = new ArrayList<>();

}
