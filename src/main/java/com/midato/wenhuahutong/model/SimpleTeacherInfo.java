package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class SimpleTeacherInfo {
    @SerializedName("teacher_id")
    public String teacherId;
}
