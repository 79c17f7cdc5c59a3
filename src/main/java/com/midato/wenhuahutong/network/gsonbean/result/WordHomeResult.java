/*
 * Receives a word home response: a total count, latest and hot word lists, five per-category
 * counts, a rank list and the caller's rank.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.HotWordInfo;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.model.temp.WordRankUserInfo;

import java.util.ArrayList;

public class WordHomeResult extends CommonResult {

    @SerializedName("count")
    public int totalCount;

    /**
     * None of the lists here has an initializer, so each is null, not empty, when its key is
     * missing. Callers must check before iterating.
     */
    @SerializedName("latest_font_list")
    public ArrayList<WordInfo> latestWordList;

    @SerializedName("latest_font_id")
    public String latestWordId;

    @SerializedName("hot_font_list")
    public ArrayList<HotWordInfo> hotWordList;

    @SerializedName("zhuan_num")
    public int zhuanNum;

    @SerializedName("li_num")
    public int liNum;

    @SerializedName("kai_num")
    public int kaiNum;

    @SerializedName("xing_num")
    public int xingNum;

    @SerializedName("cao_num")
    public int caoNum;

    @SerializedName("user_list")
    public ArrayList<WordRankUserInfo> rankList;

    @SerializedName("my_sn")
    public int myRank;

}
