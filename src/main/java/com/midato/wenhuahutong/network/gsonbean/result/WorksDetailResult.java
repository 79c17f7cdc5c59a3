/*
 * Maps one work plus a recommended list and a same-author list of works.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksDetailInfo;
import com.midato.wenhuahutong.model.WorksInfo;

import java.util.ArrayList;

public class WorksDetailResult extends CommonResult {

    @SerializedName("works_info")
    public WorksDetailInfo worksInfo;

    /**
     * These lists have no initializer and stay null when their keys are absent.
     */
    @SerializedName("recommend_works_list")
    public ArrayList<WorksDetailInfo> recommendWorksList;

    @SerializedName("author_other_works_list")
    public ArrayList<WorksInfo> authorOtherWorksList;
}
