/*
 * Gson response with a list of WorksGalleryInfo from gather_list and one separate WorksGalleryInfo
 * read from unarrange; both are null when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksGalleryInfo;

import java.util.List;

public class MyWorksGalleryListResult extends CommonResult {

    @SerializedName("gather_list")
    public List<WorksGalleryInfo> worksGalleryList;

    @SerializedName("unarrange")
    public WorksGalleryInfo unarrangedWorks;

}
