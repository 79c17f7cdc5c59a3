/*
 * Maps a user's word collection summary from JSON: its cover, word count, category and the time of
 * the newest entry.
 */
package com.midato.wenhuahutong.model.temp;

import com.google.gson.annotations.SerializedName;

public class UserWordInfo {
    // 用户字库封面
    @SerializedName("cover")
    public String cover;
    // 用户字库字的数量
    @SerializedName("font_num")
    public int fontNum;
    @SerializedName("font_category")
    public int font;
    // 用户字库最新收录的字的时间戳
    @SerializedName("create_at")
    public long lastUpdateTime;
}
