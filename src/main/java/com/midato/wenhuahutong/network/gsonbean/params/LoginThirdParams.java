/*
 * Carries a third-party login request to ThirdParty/ThirdPartyLogin: the caller copies the
 * external account's ids, nickname, portrait, channel, city and gender into the fields, and Gson
 * writes each under its annotated key.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LoginThirdParams extends ApiRequest {

    @SerializedName("open_id")
    @Expose
    public String openId;

    @SerializedName("union_id")
    @Expose
    public String unionId;

    @SerializedName("nick_name")
    @Expose
    public String nickName;

    @SerializedName("portrait")
    @Expose
    public String portrait;

    @SerializedName("channel")
    @Expose
    public int channel;

    @SerializedName("city")
    @Expose
    public String city;

    /**
     * The Java name differs from the wire key: this value goes out as gender.
     */
    @SerializedName("gender")
    @Expose
    public String sex;

    /**
     * 构造器
     */
    public LoginThirdParams(String baseUrl) {
        super(baseUrl, "ThirdParty/ThirdPartyLogin");
    }
}
