/*
 * Extends the post model with the list of comments that Gson reads from the cards_discuss key.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PostDetailInfo extends PostInfo {
    @SerializedName(value = "cards_discuss")
    public ArrayList<CommonCommentInfo> commentList;
}
