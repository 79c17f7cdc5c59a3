/*
 * Gson response with one NewsDetailInfo, a list of NewsInfo from information_list stored as
 * recommendNewsList, and an int cursor; the object and the list are null when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.NewsDetailInfo;
import com.midato.wenhuahutong.model.NewsInfo;

import java.util.ArrayList;

public class NewsDetailResult extends CommonResult {

    @SerializedName("information_info")
    public NewsDetailInfo newsDetailInfo;

    @SerializedName("information_list")
    public ArrayList<NewsInfo> recommendNewsList;

    @SerializedName("cursor")
    public int cursor;
}
