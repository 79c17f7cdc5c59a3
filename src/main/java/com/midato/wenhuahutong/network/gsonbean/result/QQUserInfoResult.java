/*
 * Gson mapping of the QQ user-info JSON, again all Strings, so a numeric ret or is_lost comes
 * through as text such as "0". It maps two of the three image URL keys; figureurl_qq_2 has no
 * field, and Gson skips it.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

/**
 * {"ret":0,"msg":"","is_lost":0,
 * "nickname":"示例用户",
 * "gender":"男",
 * "province":"某省",
 * "city":"某市",
 * "figureurl_qq_1":"http:\/\/qzapp.qlogo.cn\/qzapp\/<APP_ID>\/<OPEN_ID>\/40",
 * "figureurl_2":"http:\/\/qzapp.qlogo.cn\/qzapp\/<APP_ID>\/<OPEN_ID>\/100",
 * "figureurl_qq_2":"http:\/\/qzapp.qlogo.cn\/qzapp\/<APP_ID>\/<OPEN_ID>\/100"}
 */
public class QQUserInfoResult {

    @SerializedName("ret")
    public String ret;
    @SerializedName("msg")
    public String msg;
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("gender")
    public String gender;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("figureurl_qq_1")
    public String portraitSmall;
    /**
     * Read from figureurl_2 rather than figureurl_qq_2.
     */
    @SerializedName("figureurl_2")
    public String portrait;
    @SerializedName("is_lost")
    public String isLost;
}
