/*
 * Gson fills the declared List type with an ArrayList. If the key is absent, the list stays empty.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoListResult extends CommonResult {

    @SerializedName("video_series_list")
    public List<SimpleVideoInfo> videoList = new ArrayList<>();
}
