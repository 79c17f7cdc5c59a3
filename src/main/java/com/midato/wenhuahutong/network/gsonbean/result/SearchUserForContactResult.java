/*
 * Gson response for a page of ContactUserInfo from user_list, which starts as an empty list, and
 * an int cursor that is 0 when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ContactUserInfo;

import java.util.ArrayList;

public class SearchUserForContactResult extends CommonResult {

    @SerializedName("user_list")
    public ArrayList<ContactUserInfo> userList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;
}
