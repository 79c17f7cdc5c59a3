/*
 * Carries only an int read from "min_update_time".
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class WordEditResult extends CommonResult {

    @SerializedName("min_update_time")
    public int minUpdateTime;
}
