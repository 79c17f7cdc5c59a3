/*
 * Holds one works order as Gson parses it: payment channel and status, price and freight price,
 * the ids of the order, works, author and buyer, the works title and cover, and shipping details
 * with a nested ShippingAddress. It does not implement Parcelable, so it cannot be put into a
 * Parcel as it stands.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class WorksOrderInfo {
    // 支付渠道
    @SerializedName("trade_type")
    public int payChannel;
    // 价格
    @SerializedName("price")
    public long price;
    // 支付状态
    @SerializedName("status")
    public int status;
    // 订单ID
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("author_name")
    public String authorName;
    // 作品标题
    @SerializedName("title")
    public String title;
    // 作品封面
    @SerializedName("cover")
    public String cover;
    // 作品ID
    @SerializedName("zp_id")
    public String worksId;
    @SerializedName("create_time")
    public long createTime;
    // 快递单号
    @SerializedName("courier_number")
    public String expressSn;
    // 快递公司名称
    @SerializedName("express_name")
    public String expressName;
    // 收货地址信息
    @SerializedName("address")
    public ShippingAddress address;
    @SerializedName("freight_price")
    public long freightPrice;
    @SerializedName("buyer_id")
    public String buyerId;
}
