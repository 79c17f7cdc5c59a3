/*
 * Holds one page of works with an int cursor, plus a gallery object and a sell object.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.model.temp.WorksListSellInfo;

import java.util.ArrayList;
import java.util.List;

public class WorksListResult extends CommonResult {

    @SerializedName("cursor")
    public int cursor;

    @SerializedName("works_list")
    public List<WorksInfo> worksList = new ArrayList<>();

    /**
     * Both objects below stay null when their keys are absent, while worksList starts empty.
     */
    @SerializedName("gather_info")
    public WorksGalleryInfo galleryInfo;

    @SerializedName("sell")
    public WorksListSellInfo sellInfo;
}
