/*
 * Reads category1_list into a list of ClassifyInfo that starts empty, so a missing key gives an
 * empty list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ClassifyInfo;

import java.util.ArrayList;

public class CategoryResult extends CommonResult {

    @SerializedName("category1_list")
    public ArrayList<ClassifyInfo> categoryList = new ArrayList<>();

}
