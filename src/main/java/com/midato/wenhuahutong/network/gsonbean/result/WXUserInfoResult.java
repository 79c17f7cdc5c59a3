/*
 * Maps a user profile of string fields plus an int gender.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class WXUserInfoResult extends CommonResult {

    @SerializedName("openid")
    public String openid;

    @SerializedName("nickname")
    public String nickName;

    /**
     * Read from "sex" as a raw int; nothing here maps its values.
     */
    @SerializedName("sex")
    public int gender;

    @SerializedName("city")
    public String city;

    @SerializedName("province")
    public String province;

    @SerializedName("headimgurl")
    public String portrait;

    @SerializedName("unionid")
    public String unionid;

}
