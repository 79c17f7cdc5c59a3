/*
 * Groups one seller's goods within an order as Gson reads them, with the package's price, freight,
 * status and shipping details, plus a user id, phone and portrait.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PkgGoodsInfo {
    @SerializedName("seller_name")
    public String sellerName;

    @SerializedName("id")
    public String id;

    @SerializedName("seller_id")
    public String sellerId;

    /**
     * Stays an empty list rather than null when the JSON has no goods_list key, because Gson only
     * overwrites fields whose key is present.
     */
    @SerializedName("goods_list")
    public ArrayList<CommonGoodsInfo> goodsList = new ArrayList<>();

    @SerializedName("price")
    public long price;

    @SerializedName("freight_price")
    public long freightPrice;

    @SerializedName("status")
    public int status;

    @SerializedName("express_name")
    public String expressName;

    @SerializedName("courier_number")
    public String expressSn;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("phone")
    public String phone;

    @SerializedName("portrait")
    public String portrait;
}
