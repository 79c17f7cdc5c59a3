/*
 * Full detail of one order: shipping address, creation time, total, goods and freight prices as
 * longs, status, a payment channel code from the JSON type key, and a PkgGoodsInfo list that
 * starts empty.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetailInfo {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("address")
    public ShippingAddress address;

    @SerializedName("create_at")
    public long createTime;

    // 订单需要支付的总价格
    @SerializedName("price")
    public long totalPrice;

    // 不含运费的商品价格
    @SerializedName("goods_price")
    public long goodsPrice;

    @SerializedName("freight_price")
    public long freightPrice;

    @SerializedName("status")
    public int status;

    @SerializedName("type")
    public int payChannel;

    @SerializedName("seller_list")
    public ArrayList<PkgGoodsInfo> orderGoodsList = new ArrayList<>();
}
