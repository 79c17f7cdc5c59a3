/*
 * Gson response for a page of NewsInfo plus an int cursor; newsList has no initializer and is null
 * if information_list is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.NewsInfo;

import java.util.ArrayList;

public class NewsListResult extends CommonResult {

    /**
     * 资讯列表
     */
    @SerializedName("information_list")
    public ArrayList<NewsInfo> newsList;

    @SerializedName("cursor")
    public int cursor;

}
