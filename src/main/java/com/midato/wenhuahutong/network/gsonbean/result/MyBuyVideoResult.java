/*
 * Gson response mapping order_list into VideoOrderInfo entries, kept in a field named worksList
 * that starts empty rather than null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.VideoOrderInfo;

import java.util.ArrayList;

public class MyBuyVideoResult extends CommonResult {

    @SerializedName("order_list")
    public ArrayList<VideoOrderInfo> worksList = new ArrayList<>();
}
