/*
 * Holds the new order id and timeout_express, read here as an int where the other order results
 * use a long.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

/**
 * 创建订单得到的返回
 */
public class CreateOrderResult extends CommonResult {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("timeout_express")
    public int timeoutSecond;
}
