/*
 * Gson response with five per-category int counts, the WordInfo list from font_list and an int
 * is_open flag. The counts and the flag read as 0 when their keys are missing, and the list starts
 * empty.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WordInfo;

import java.util.ArrayList;
import java.util.List;

public class MySubmitWordResult extends CommonResult {

    @SerializedName("cao_num")
    public int caoNum;

    @SerializedName("kai_num")
    public int kaiNum;

    @SerializedName("li_num")
    public int liNum;

    @SerializedName("xing_num")
    public int xingNum;

    @SerializedName("zhuan_num")
    public int zhuanNum;

    @SerializedName("font_list")
    public List<WordInfo> wordList = new ArrayList<>();

    @SerializedName("is_open")
    public int isOpen;
}
