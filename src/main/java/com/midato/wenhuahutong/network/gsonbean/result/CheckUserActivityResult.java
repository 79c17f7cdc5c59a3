/*
 * Carries one int, is_receive, which reads as 0 when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class CheckUserActivityResult extends CommonResult {

    @SerializedName("is_receive")
    public int isReceive;

}
