/*
 * Gson response with one OrderDetailInfo and two long values read from timeout_express and
 * server_time, each 0 when its key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.OrderDetailInfo;

public class OrderDetailResult extends CommonResult {

    @SerializedName("order")
    public OrderDetailInfo orderDetailInfo;

    @SerializedName("timeout_express")
    public long timeoutPay;

    /**
     * 服务器当前时间
     */
    @SerializedName("server_time")
    public long serverTime;

}
