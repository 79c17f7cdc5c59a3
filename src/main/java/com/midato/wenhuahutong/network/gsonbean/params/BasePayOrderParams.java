/*
 * Abstract base for payment-order requests. Subclasses give the endpoint, and the constructor
 * captures the user and session ids. setChannel decides the int sent under "type".
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public abstract class BasePayOrderParams extends ApiRequest {

    /**
     * The two channel values accepted by setChannel. The private channel field stays 0 (WeChat)
     * until setChannel is called.
     */
    public static final int PAY_CHANNEL_WEIXIN = 0;
    public static final int PAY_CHANNEL_ALIPAY = 1;

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    /**
     * type : 0 微信支付；1 支付宝支付
     */
    @SerializedName("type")
    @Expose
    private int channel;

    /**
     * @param baseUrl 请求地址
     */
    public BasePayOrderParams(String baseUrl, String endPoint) {
        super(baseUrl, endPoint);

        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

    /**
     * Any value other than PAY_CHANNEL_ALIPAY falls back to WeChat. setChannel(1) stores 1, while
     * setChannel(0), setChannel(7) and setChannel(-1) all store 0. Because the field is private,
     * this method is the only way to change it.
     */
    public void setChannel(int payChannel) {
        channel = PAY_CHANNEL_ALIPAY == payChannel ? PAY_CHANNEL_ALIPAY : PAY_CHANNEL_WEIXIN;
    }
}
