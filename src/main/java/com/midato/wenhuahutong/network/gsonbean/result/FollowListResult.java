/*
 * Reads follow_list as SimpleUserInfo entries in a list that starts empty.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FollowListResult extends CommonResult {

    @SerializedName("follow_list")
    public List<SimpleUserInfo> followList = new ArrayList<>();

}
