/*
 * Gson response reading follow_list into SimpleUserInfo entries held as recmdUserList, which
 * starts empty, plus an int cursor defaulting to 0.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;

public class RecmdInterestUserResult extends CommonResult {

    @SerializedName("follow_list")
    public ArrayList<SimpleUserInfo> recmdUserList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;
}
