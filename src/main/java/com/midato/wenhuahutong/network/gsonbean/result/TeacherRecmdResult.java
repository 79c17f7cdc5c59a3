/*
 * Gson fills six separate TeacherInfo lists here, each from its own key. Each list starts empty,
 * so an absent key never leaves a null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.TeacherInfo;

import java.util.ArrayList;

public class TeacherRecmdResult extends CommonResult {

    @SerializedName("latest_list")
    public ArrayList<TeacherInfo> latestTeacherList = new ArrayList<>();

    /**
     * Java names differ from the keys: "student_top_ten_list" fills studentTeacherList and
     * "fans_top_ten_list" fills fansTeacherList.
     */
    @SerializedName("student_top_ten_list")
    public ArrayList<TeacherInfo> studentTeacherList = new ArrayList<>();

    @SerializedName("fans_top_ten_list")
    public ArrayList<TeacherInfo> fansTeacherList = new ArrayList<>();

    @SerializedName("week_popular_list")
    public ArrayList<TeacherInfo> weekTeacherList = new ArrayList<>();

    @SerializedName("same_city_list")
    public ArrayList<TeacherInfo> cityTeacherList = new ArrayList<>();

    @SerializedName("high_quality_list")
    public ArrayList<TeacherInfo> qualityTeacherList = new ArrayList<>();

}
