/*
 * Reads ranking_list into a list of rank containers, null when that key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.CommonRankContainerInfo;

import java.util.List;

public class HomeRankResult extends CommonResult {

    @SerializedName("ranking_list")
    public List<CommonRankContainerInfo> rankList;
}
