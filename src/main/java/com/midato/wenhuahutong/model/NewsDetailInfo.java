/*
 * Adds a comment list, starting empty, and an is_follow flag to the fields of NewsInfo.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailInfo extends NewsInfo{

    @SerializedName("discuss_list")
    public List<CommonCommentInfo> commentList = new ArrayList<>();

    @SerializedName("is_follow")
    public int isFollow;
}
