/*
 * Holds one ordered item as Gson reads it from JSON, each field bound to the key named in its
 * @SerializedName, covering price and freight amounts, quantity, status and shipping details.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class OrderGoodsInfo {
    @SerializedName("id")
    public String id;

    @SerializedName("cover")
    public String cover;

    @SerializedName("title")
    public String title;

    @SerializedName("sub_title")
    public String subTitle;

    @SerializedName("price")
    public long price;

    @SerializedName("goods_num")
    public int goodsNum;

    @SerializedName("freight_price")
    public long freightPrice;

    @SerializedName("freight")
    public String freight;

    @SerializedName("status")
    public int status;

    /**
     * Bound to the JSON key courier_number even though the field is named expressSn.
     */
    @SerializedName("courier_number")
    public String expressSn;

    @SerializedName("express_name")
    public String expressName;

    @SerializedName("seller_id")
    public String sellerId;
}
