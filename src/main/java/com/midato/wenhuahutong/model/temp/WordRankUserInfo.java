/*
 * Maps one row of a word ranking from JSON: the user's id, name, type and portrait, the number of
 * collected words, and the rank read from the "sn" key.
 */
package com.midato.wenhuahutong.model.temp;

import com.google.gson.annotations.SerializedName;

public class WordRankUserInfo {
    // 用户ID
    @SerializedName("user_id")
    public String userId;
    // 用户昵称
    @SerializedName("author_name")
    public String authorName;
    // 用户类型
    @SerializedName("user_type")
    public int userType;
    // 用户头像
    @SerializedName("portrait")
    public String portrait;
    // 收录字的数量
    @SerializedName("font_count")
    public int wordCount;
    // 排名
    @SerializedName("sn")
    public int rank;
}
