/*
 * Receives one page of teachers. The cursor is a primitive int, so it reads as 0 when its key is
 * absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.TeacherInfo;

import java.util.ArrayList;

public class TeacherListResult extends CommonResult {

    @SerializedName("cursor")
    public int cursor;

    @SerializedName("teacher_list")
    public ArrayList<TeacherInfo> teacherList = new ArrayList<>();

}
