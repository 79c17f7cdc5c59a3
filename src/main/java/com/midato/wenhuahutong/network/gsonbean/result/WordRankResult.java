/*
 * Holds ranking data split into an overall part and five named categories. Each part has a list of
 * WordRankUserInfo, a count from its "_num" key and a rank from its "_sn" key.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.WordRankUserInfo;

import java.util.ArrayList;

public class WordRankResult extends CommonResult {

    @SerializedName("my_name")
    public String myWordName;

    /**
     * Every list starts empty, so a missing key still leaves a list to iterate.
     */
    @SerializedName("all_list")
    public ArrayList<WordRankUserInfo> allList = new ArrayList<>();

    @SerializedName("zhuan_list")
    public ArrayList<WordRankUserInfo> zhuanList = new ArrayList<>();

    @SerializedName("li_list")
    public ArrayList<WordRankUserInfo> liList = new ArrayList<>();

    @SerializedName("kai_list")
    public ArrayList<WordRankUserInfo> kaiList = new ArrayList<>();

    @SerializedName("xing_list")
    public ArrayList<WordRankUserInfo> xingList = new ArrayList<>();

    @SerializedName("cao_list")
    public ArrayList<WordRankUserInfo> caoList = new ArrayList<>();

    /**
     * The int pairs follow one pattern: the "_num" key fills the Num field and the "_sn" key fills
     * the Rank field. Each is 0 when its key is absent.
     */
    @SerializedName("all_num")
    public int allNum;

    @SerializedName("all_sn")
    public int allRank;

    @SerializedName("kai_num")
    public int kaiNum;

    @SerializedName("kai_sn")
    public int kaiRank;

    @SerializedName("zhuan_num")
    public int zhuanNum;

    @SerializedName("zhuan_sn")
    public int zhuanRank;

    @SerializedName("li_num")
    public int liNum;

    @SerializedName("li_sn")
    public int liRank;

    @SerializedName("xing_num")
    public int xingNum;

    @SerializedName("xing_sn")
    public int xingRank;

    @SerializedName("cao_num")
    public int caoNum;

    @SerializedName("cao_sn")
    public int caoRank;

}
