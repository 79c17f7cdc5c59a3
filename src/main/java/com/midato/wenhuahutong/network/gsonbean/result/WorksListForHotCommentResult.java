/*
 * Receives one page of works with an int cursor. worksList has no initializer and is null if
 * absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksDetailInfo;

import java.util.List;

public class WorksListForHotCommentResult extends CommonResult {

    @SerializedName("hot_comment_works_list")
    public List<WorksDetailInfo> worksList;

    @SerializedName("cursor")
    public int cursor;
}
