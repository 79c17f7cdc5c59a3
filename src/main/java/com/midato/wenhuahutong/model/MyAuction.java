/*
 * One auction the user took part in: its record id, the auctioned item's id from pmzp_id, order
 * status, title, author, cover, introduction, final price as a long and order id.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class MyAuction {

    @SerializedName("id")
    public String id;

    @SerializedName("pmzp_id")
    public String auctionId;

    @SerializedName("status")
    public int orderState;

    @SerializedName("title")
    public String title;

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("cover")
    public String cover;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("price")
    public long finalPrice;

    @SerializedName("order_id")
    public String orderId;
}
