/*
 * Carries an order's payment data as Gson maps it from JSON keys: order id and status, title,
 * price, pay result, the signed payment parameters and an encoded order string.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class PayOrderInfo {
    @SerializedName("order_id")
    public String id;

    @SerializedName("appid")
    public String appId;

    @SerializedName("order_status")
    public int orderStatus;

    @SerializedName(value = "body")
    public String title;

    @SerializedName("price")
    public long price;

    @SerializedName("pay_result")
    public int payResult;

    @SerializedName("partnerid")
    public String partnerId;

    @SerializedName("prepayid")
    public String prepayId;

    /**
     * Named packageValue because package is a reserved word in Java and cannot be used as a field
     * name.
     */
    @SerializedName("package")
    public String packageValue;

    @SerializedName("noncestr")
    public String nonceStr;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("sign")
    public String sign;

    @SerializedName("order_info_encoded")
    public String orderInfoEncode;

    @SerializedName("description_info")
    public String description;
}
