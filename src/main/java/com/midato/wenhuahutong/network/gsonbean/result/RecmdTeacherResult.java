/*
 * Gson response reading teacher_list into SimpleUserInfo entries, pre-created as an empty list,
 * together with an int cursor that defaults to 0.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;

public class RecmdTeacherResult extends CommonResult {

    @SerializedName("teacher_list")
    public ArrayList<SimpleUserInfo> recmdTeacherList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;
}
