/*
 * Gson model of one answer, mapped from snake_case JSON keys to fields. Besides the author and the
 * text, it carries counts of comments, likes and transmits, the viewer's like and follow flags as
 * ints, and a list of image URLs. Keys absent from the JSON leave null or zero.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnswerInfo {
    @SerializedName("answer_id")
    public String answerId;
    @SerializedName("author_user_id")
    public String authorId;
    @SerializedName("nick_name")
    public String authorName;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("content")
    public String content;
    @SerializedName("create_at")
    public long createTime;
    @SerializedName("pic_url")
    public ArrayList<String> images;
    @SerializedName("is_follow")
    public int isFollow;
    @SerializedName("is_like")
    public int isLike;
    @SerializedName("like_num")
    public int likeNum;
    @SerializedName("portrait")
    public String portrait;
    @SerializedName("transmit_num")
    public int transmitNum;
    @SerializedName("user_type")
    public int userType;
}
