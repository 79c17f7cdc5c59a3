/*
 * Gson response for collected NewsInfo read from information_list together with an int cursor;
 * newsList starts empty and cursor starts at 0.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.NewsInfo;

import java.util.ArrayList;
import java.util.List;

public class MyNewsCollectionResult extends CommonResult {
    @SerializedName("information_list")
    public List<NewsInfo> newsList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;

}
