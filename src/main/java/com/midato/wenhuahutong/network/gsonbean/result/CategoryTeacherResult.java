/*
 * Package-private holder for teacher_list, so only code in this package can refer to it by type.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.TeacherInfo;

import java.util.ArrayList;

class CategoryTeacherResult extends CommonResult {

    @SerializedName("teacher_list")
    public ArrayList<TeacherInfo> teacherList = new ArrayList<>();
}
