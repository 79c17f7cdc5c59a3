/*
 * Gson response for one page of collected WorksInfo items plus an int cursor; the list defaults to
 * empty and the cursor to 0 when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksInfo;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionResult extends CommonResult {

    @SerializedName("collect_list")
    public List<WorksInfo> collectionList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;
}
