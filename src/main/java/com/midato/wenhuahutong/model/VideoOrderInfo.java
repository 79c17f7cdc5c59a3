/*
 * Holds one entry of the user's order list, a purchased video series with its price, time and
 * payment method, decoded by Gson from JSON.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的订单信息
 */

public class VideoOrderInfo {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("video_series_id")
    public String videoId;

    @SerializedName("cover")
    public String cover;

    @SerializedName("title")
    public String title;

    @SerializedName("price")
    public long price;

    @SerializedName("time_end")
    public long createTime; // 购买时间

    @SerializedName("pay_type")
    public int payMethod; // 支付方式
}
