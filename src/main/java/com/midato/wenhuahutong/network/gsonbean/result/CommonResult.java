/*
 * Base type that every other result here extends, carrying the status, code and msg keys.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

/**
 * 元服务器返回数据的包装
 */
public class CommonResult {

    @SerializedName("status")
    public int status;

    @SerializedName("code")
    public int errorCode;

    @SerializedName("msg")
    public String message;

}
