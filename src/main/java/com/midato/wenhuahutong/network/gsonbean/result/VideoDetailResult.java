/*
 * Reads "video_series_info" into a VideoDetailInfo, which is left null if the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.VideoDetailInfo;

public class VideoDetailResult extends CommonResult {

    @SerializedName("video_series_info")
    public VideoDetailInfo videoInfo;

}
