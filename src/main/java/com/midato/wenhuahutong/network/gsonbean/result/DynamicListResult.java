/*
 * Holds one page of dynamic_list entries with its cursor, the list starting empty rather than
 * null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.DynamicInfo;

import java.util.ArrayList;

public class DynamicListResult extends CommonResult {

    @SerializedName("dynamic_list")
    public ArrayList<DynamicInfo> dynamicList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;
}
