/*
 * Holds a list of goods orders with the timeout_express and server_time values sent with them.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.GoodsOrderInfo;

import java.util.ArrayList;

public class GoodsOrderResult extends CommonResult {

    /**
     * Starts empty, so an absent order_list gives an empty list rather than null.
     */
    @SerializedName("order_list")
    public ArrayList<GoodsOrderInfo> orderList = new ArrayList<>();

    @SerializedName("timeout_express")
    public long timeoutPay;

    @SerializedName("server_time")
    public long serverTime;

}
