/*
 * Gson model of an order for an auction lot. It holds the lot's id and display fields, the order
 * status and price, the settlement and creation times, a nested shipping address, and express
 * fields for delivery tracking.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class AuctionOrderInfo {
    @SerializedName("address")
    public ShippingAddress address;
    @SerializedName("pmzp_id")
    public String auctionId;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("cover")
    public String cover;
    @SerializedName("express_id")
    public String expressId;
    @SerializedName("express_name")
    public String expressName;
    @SerializedName("courier_number")
    public String expressNumber;
    /**
     * Here order_id fills id while pmzp_id becomes auctionId. In AuctionInfo, by contrast, pmzp_id
     * is the id.
     */
    @SerializedName("order_id")
    public String id;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("status")
    public int orderStatus;
    @SerializedName("price")
    public long price;
    @SerializedName("settlement_time")
    public long settleTime;
    @SerializedName("create_at")
    public long timestamp;
    @SerializedName("title")
    public String title;
}
