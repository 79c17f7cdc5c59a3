/*
 * Gson response listing FollowApplyInfo entries from apply_list; the list is initialized empty, so
 * it is non-null when the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.FollowApplyInfo;

import java.util.ArrayList;

public class MyFollowApplyResult extends CommonResult {

    @SerializedName("apply_list")
    public ArrayList<FollowApplyInfo> applyList = new ArrayList<>();

}
