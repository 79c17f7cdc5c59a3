/*
 * Exposes a single token string from the reply, null if it is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class IMTokenResult extends CommonResult {

    @SerializedName("rongcloud_token")
    public String token;
}
