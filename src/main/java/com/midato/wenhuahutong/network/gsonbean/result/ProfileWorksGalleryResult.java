/*
 * Gson response like the works-gallery list, with gather_list entries and the unarrange entry,
 * plus a WorksListSellInfo from sell; all three are null when their keys are absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksGalleryInfo;
import com.midato.wenhuahutong.model.temp.WorksListSellInfo;

import java.util.List;

public class ProfileWorksGalleryResult extends CommonResult {

    @SerializedName("gather_list")
    public List<WorksGalleryInfo> worksGalleryList;

    @SerializedName("unarrange")
    public WorksGalleryInfo unarrangedWorks;

    @SerializedName("sell")
    public WorksListSellInfo sellInfo;

}
