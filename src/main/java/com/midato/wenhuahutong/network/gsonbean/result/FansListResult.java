/*
 * Reads fans_list into a list of SimpleUserInfo that stays empty when the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public class FansListResult extends CommonResult {

    @SerializedName("fans_list")
    public List<SimpleUserInfo> fansList = new ArrayList<>();
}
