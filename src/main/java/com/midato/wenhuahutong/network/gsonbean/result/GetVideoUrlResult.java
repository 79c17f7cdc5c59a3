/*
 * Carries one video_url string, null when the reply lacks it.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class GetVideoUrlResult extends CommonResult {

    @SerializedName("video_url")
    public String videoUrl;

}
