/*
 * Holds the short form of a post read by Gson: id, text, images, and comment and like counts.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecmdPostInfo {
    @SerializedName("cards_id")
    public String id;

    @SerializedName("content")
    public String description;

    /**
     * Starts empty, so a missing pic_url key leaves an empty list rather than null.
     */
    @SerializedName("pic_url")
    public ArrayList<String> picList = new ArrayList<>();

    @SerializedName("comment_num")
    public int commentNum;

    @SerializedName("like_num")
    public int likeNum;
}
