/*
 * Holds the four counts shown on a user's profile page, each decoded by Gson from JSON.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

/**
 * 个人主页关于用户的各种统计数字信息
 */

public class UserCount {

    @SerializedName("baishi_count")
    public int teacherCount;

    @SerializedName("student_num")
    public int studentCount;

    @SerializedName("follow_num")
    public int followCount;

    @SerializedName("fans")
    public int fansCount;
}
