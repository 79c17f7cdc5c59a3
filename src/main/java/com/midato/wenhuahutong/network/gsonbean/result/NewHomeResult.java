/*
 * Gson response for the home screen: banner and recommendation lists that start empty, one
 * PoetryInfo, and int and String fields read from works-related keys.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.PoetryInfo;
import com.midato.wenhuahutong.model.temp.HomeRecommendInfo;

import java.util.ArrayList;

/**
 * Banner、推荐列表、动态诗词
 */
public class NewHomeResult extends CommonResult {

    @SerializedName("banner_list")
    public ArrayList<Banner> bannerList = new ArrayList<>();

    @SerializedName("recommend_list")
    public ArrayList<HomeRecommendInfo> recommendList = new ArrayList<>();

    @SerializedName("poetry_info")
    public PoetryInfo poetryInfo;

    /**
     * Reads as 0 when need_random_works is absent; the explicit initializer matches the int
     * default.
     */
    @SerializedName("need_random_works")
    public int needRandomWorks = 0;

    @SerializedName("works_cursor")
    public int worksCursor;

    @SerializedName("latest_works_id")
    public String latestWorksId;
}
