/*
 * Carries the is_collect flag, the collect_num count and an id from one reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class CommonCollectResult extends CommonResult {

    @SerializedName("is_collect")
    public int isCollect;

    @SerializedName("collect_num")
    public int collectNum;

    @SerializedName("id")
    public String id;

}
