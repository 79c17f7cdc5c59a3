/*
 * Holds a list of purchase orders together with the server_time and timeout_express values from
 * the same reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AllBuyOrderInfo;

import java.util.ArrayList;

public class AllBuyOrderResult extends CommonResult {

    /**
     * Starts empty, so a reply without order_list yields an empty list rather than null.
     */
    @SerializedName("order_list")
    public ArrayList<AllBuyOrderInfo> orderList = new ArrayList<>();

    @SerializedName("server_time")
    public long serverTime;

    @SerializedName("timeout_express")
    public long timeoutPay;
}
