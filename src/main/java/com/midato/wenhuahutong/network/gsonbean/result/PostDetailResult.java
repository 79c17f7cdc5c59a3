/*
 * Gson response pairing the PostDetailInfo read from cards_info with a recommended PostInfo list
 * and an int cursor; the object and the list are null when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PostDetailInfo;
import com.midato.wenhuahutong.model.PostInfo;

import java.util.List;

public class PostDetailResult extends CommonResult {

    @SerializedName("cards_info")
    public PostDetailInfo postInfo;

    @SerializedName("recommend_list")
    public List<PostInfo> recommendList;

    @SerializedName("cursor")
    public int cursor;
}
