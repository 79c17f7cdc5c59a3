/*
 * Holds token fields from a reply: access and refresh tokens, openid, scope, unionid and an
 * expiry.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class GetTokenAndOpenIdResult extends CommonResult {

    @SerializedName("access_token")
    public String accessToken;

    /**
     * Kept as a String; Gson's string adapter still accepts a numeric JSON value here.
     */
    @SerializedName("expires_in")
    public String expiresIn;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("openid")
    public String openId;

    @SerializedName("scope")
    public String scope;

    @SerializedName("unionid")
    public String unionId;
}
