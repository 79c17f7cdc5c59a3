/*
 * Reads "teacher_list" as SimpleUserInfo items, not TeacherInfo, into a list that starts empty.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;

public class UserTeacherListResult extends CommonResult {

    @SerializedName("teacher_list")
    public ArrayList<SimpleUserInfo> teacherList = new ArrayList<>();

}
