/*
 * Gson response with UserWordInfo entries under list, held in a field named newsList, plus sn read
 * as rank and count as totalCount.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.UserWordInfo;

import java.util.ArrayList;

public class NewUserWordResult extends CommonResult {

    @SerializedName("list")
    public ArrayList<UserWordInfo> newsList = new ArrayList<>();

    @SerializedName("sn")
    public int rank;

    @SerializedName("count")
    public int totalCount;

}
