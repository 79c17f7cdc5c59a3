/*
 * Holds one page of posts: an int cursor and the "posts" array, which defaults to an empty list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PostInfo;

import java.util.ArrayList;
import java.util.List;

public class UserPostListResult extends CommonResult {

    @SerializedName("cursor")
    public int cursor;

    @SerializedName("posts")
    public List<PostInfo> postList = new ArrayList<>();

}
