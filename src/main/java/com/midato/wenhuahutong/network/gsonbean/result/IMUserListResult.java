/*
 * Reads user_list as ContactUserInfo entries in a list that stays empty when the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ContactUserInfo;

import java.util.ArrayList;

public class IMUserListResult extends CommonResult {

    @SerializedName("user_list")
    public ArrayList<ContactUserInfo> userInfoList = new ArrayList<>();

}
