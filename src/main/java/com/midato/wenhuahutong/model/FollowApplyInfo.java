/*
 * A Gson-mapped record of one follow request: who sent it, their nickname and portrait, a message,
 * a result code, teacher id, creation time and user type.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class FollowApplyInfo {

    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("portrait")
    public String portrait;
    /**
     * The JSON key "text" lands in extraMsg.
     */
    @SerializedName("text")
    public String extraMsg;
    @SerializedName("result")
    public int result;
    @SerializedName("teacher_id")
    public String teacherId;
    @SerializedName("create_at")
    public long timestamp;
    @SerializedName("user_type")
    public int userType;
}
