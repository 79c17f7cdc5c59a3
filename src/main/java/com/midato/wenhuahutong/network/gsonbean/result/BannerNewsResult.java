/*
 * Holds a page of news items, their sources and a cursor from one reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.NewsSourceInfo;

import java.util.ArrayList;

public class BannerNewsResult extends CommonResult {

    /**
     * Neither list has an initializer, so each is null when its key is absent.
     */
    @SerializedName("information_list")
    public ArrayList<NewsInfo> newsList;

    @SerializedName("source_list")
    public ArrayList<NewsSourceInfo> sourceList;

    @SerializedName("cursor")
    public int cursor;

}
