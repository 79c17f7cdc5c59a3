/*
 * Adds the order id, sent as order_id, to what BasePayOrderParams carries, and binds the request
 * to the Pay/payAuction path.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayAuctionOrderParams extends BasePayOrderParams {

    @SerializedName("order_id")
    @Expose
    public String orderId;

    /**
     * 构造器
     */
    public PayAuctionOrderParams(String baseUrl) {
        super(baseUrl, "Pay/payAuction");
    }
}
