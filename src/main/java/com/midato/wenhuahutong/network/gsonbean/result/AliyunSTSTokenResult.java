/*
 * Carries temporary access credentials returned by the server, with the expiration kept as raw
 * text rather than parsed.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class AliyunSTSTokenResult extends CommonResult {

    /**
     * These JSON keys are capitalised, and Gson matches key names case-sensitively.
     */
    @SerializedName("AccessKeyId")
    public String accessKeyId;

    @SerializedName("AccessKeySecret")
    public String accessKeySecret;

    @SerializedName("SecurityToken")
    public String securityToken;

    @SerializedName("Expiration")
    public String expiration;

}
