/*
 * Reads collect_list into a region list that starts empty, so an absent key gives an empty list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.RegionInfo;

import java.util.ArrayList;

public class CommonSelectRegionResult extends CommonResult {

    @SerializedName("collect_list")
    public ArrayList<RegionInfo> regionList = new ArrayList<>();
}
