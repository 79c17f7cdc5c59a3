/*
 * Maps "student_list" onto SimpleUserInfo items. The list starts empty, so an absent key yields no
 * null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;
import java.util.List;

public class StudentListResult extends CommonResult {

    @SerializedName("student_list")
    public List<SimpleUserInfo> studentList = new ArrayList<>();

}
