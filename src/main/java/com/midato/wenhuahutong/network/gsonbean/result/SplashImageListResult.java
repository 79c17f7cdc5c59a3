/*
 * Gson response for splash_list entries of SplashImageInfo, held in a list that starts empty, so
 * it is non-null when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SplashImageInfo;

import java.util.ArrayList;

public class SplashImageListResult extends CommonResult {

    @SerializedName("splash_list")
    public ArrayList<SplashImageInfo> splashImageList = new ArrayList<>();
}
