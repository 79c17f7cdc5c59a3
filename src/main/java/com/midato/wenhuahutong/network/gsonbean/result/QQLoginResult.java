/*
 * Gson mapping of the QQ login callback JSON, with every field typed as String and no CommonResult
 * fields. Gson's String adapter accepts JSON numbers, so numeric values arrive as text, for
 * example expires_in 7776000 becomes the string "7776000" and ret 0 becomes "0", and they must be
 * parsed before use.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

/**
 * {
 *     "ret":0,
 *     "msg":"",
 *     "access_token":"<ACCESS_TOKEN>",
 *     "pay_token":"<PAY_TOKEN>",
 *     "expires_in":7776000,
 *     "pf":"openmobile_android",
 *     "pfkey":"<PF_KEY>",
 *     "login_cost":1844,
 *     "query_authority_cost":2497,
 *     "authority_cost":-51619611,
 *     "openid":"<OPEN_ID>"
 * }
 */
public class QQLoginResult {


    @SerializedName("ret")
    public String ret;
    @SerializedName("msg")
    public String msg;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("pay_token")
    public String payToken;
    @SerializedName("expires_in")
    public String expiresIn;
    @SerializedName("pf")
    public String pf;
    @SerializedName("pfkey")
    public String pfKey;
    @SerializedName("login_cost")
    public String loginCost;
    @SerializedName("query_authority_cost")
    public String queryAuthorityCost;
    /**
     * The sample shows a negative value here, which the String type keeps as text such as
     * "-51619611".
     */
    @SerializedName("authority_cost")
    public String authorityCost;
    @SerializedName("openid")
    public String openId;
}
