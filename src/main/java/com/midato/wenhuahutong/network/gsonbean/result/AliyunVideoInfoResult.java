/*
 * Wraps the server's video info reply; play_info becomes a list that stays null when the key is
 * absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.AliyunVideoInfo;

import java.util.List;

public class AliyunVideoInfoResult extends CommonResult {

    @SerializedName("play_info")
    public List<AliyunVideoInfo> playInfos;
}
