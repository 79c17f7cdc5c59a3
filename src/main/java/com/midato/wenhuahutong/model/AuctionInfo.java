/*
 * Gson model of one auction lot in a list. It holds the lot's state, start and current prices,
 * time bounds, view and offer counts, and, when the JSON has them, the linked order id, order
 * status, settlement time and the result value.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class AuctionInfo {
    @SerializedName("lot_state")
    public int auctionStatus;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("author_name")
    public String authorName;
    @SerializedName("cover")
    public String cover;
    @SerializedName("max_price")
    public long currentPrice;
    @SerializedName("end_auction_time")
    public long endTime;
    @SerializedName("pmzp_id")
    public String id;
    @SerializedName("introduction")
    public String introduce;
    /**
     * Not annotated, so it is read only from a key named leftTime. A response without that key
     * leaves it at 0.
     */
    public long leftTime;
    @SerializedName("offer_count")
    public int offerCount;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("order_status")
    public int orderStatus;
    @SerializedName("settlement_time")
    public long settleTime;
    @SerializedName("start_price")
    public long startPrice;
    @SerializedName("start_auction_time")
    public long startTime;
    @SerializedName("title")
    public String title;
    @SerializedName("result")
    public int verifyStatus;
    @SerializedName("watched_count")
    public int watchCount;
}
