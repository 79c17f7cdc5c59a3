/*
 * Holds two ranking lists, users as TeacherInfo and works as WorksInfo, either of which is null
 * when its key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.TeacherInfo;
import com.midato.wenhuahutong.model.WorksInfo;

import java.util.List;

public class CommonRankListResult extends CommonResult {

    @SerializedName("user_list")
    public List<TeacherInfo> userList;

    @SerializedName("works_list")
    public List<WorksInfo> worksList;
}
