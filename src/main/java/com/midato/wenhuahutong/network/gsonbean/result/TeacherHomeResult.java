/*
 * Carries a teacher home response made of banners and two teacher lists. Each list starts empty
 * when its key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.TeacherInfo;

import java.util.ArrayList;

/**
 * Package-private, so only code in this package can name this type.
 */
class TeacherHomeResult extends CommonResult {

    @SerializedName("banner_list")
    public ArrayList<Banner> bannerList = new ArrayList<>();

    @SerializedName("latest_list")
    public ArrayList<TeacherInfo> latestList = new ArrayList<>();

    @SerializedName("teacher_list")
    public ArrayList<TeacherInfo> teacherList = new ArrayList<>();

}
