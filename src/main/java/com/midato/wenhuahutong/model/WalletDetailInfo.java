/*
 * Holds one line of the wallet history as decoded by Gson from JSON. The balance, fee, status,
 * type and sub_type keys map to ints, and price and create_at map to longs.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

/**
 * 我的钱包明细
 */

public class WalletDetailInfo {

    @SerializedName("id")
    public String detailId;

    @SerializedName("balance")
    public int wallet;

    @SerializedName("fee")
    public int fee;

    @SerializedName("status")
    public int state;

    @SerializedName("type")
    public int type;

    @SerializedName("sub_type")
    public int subType;

    @SerializedName("name")
    public String name; // 名称

    @SerializedName("price")
    public long price;

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("create_at")
    public long createTime;

    @SerializedName("relation")
    public String relativeId;

    @SerializedName("reason")
    public String reason;
}
