/*
 * Holds a page of comments from discuss_list and its cursor; the list is null if the key is
 * missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.CommonCommentInfo;

import java.util.ArrayList;

public class CommonCommentListResult extends CommonResult {

    @SerializedName("discuss_list")
    public ArrayList<CommonCommentInfo> commentList;

    @SerializedName("cursor")
    public int cursor;

}
