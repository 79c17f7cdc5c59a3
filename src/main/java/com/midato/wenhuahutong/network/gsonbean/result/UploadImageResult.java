/*
 * Gson reads the "thumb_url" key as a list of strings, which stays empty when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UploadImageResult extends CommonResult {

    @SerializedName("thumb_url")
    public ArrayList<String> urlList = new ArrayList<>();

}
