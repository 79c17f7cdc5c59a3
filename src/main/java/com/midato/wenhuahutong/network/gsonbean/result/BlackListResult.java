/*
 * Holds the user_list entries as BlackListUserInfo objects; the list starts empty, so a missing
 * key does not give null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.BlackListUserInfo;

import java.util.ArrayList;

public class BlackListResult extends CommonResult {

    @SerializedName("user_list")
    public ArrayList<BlackListUserInfo> userInfoList = new ArrayList<>();

}
