/*
 * Adds order_id to the fields inherited from BasePayOrderParams and binds the request to the
 * Zuopin/payZuopinOrder path.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayWorksOrderParams extends BasePayOrderParams {

    @SerializedName("order_id")
    @Expose
    public String orderId;

    /**
     * 构造器
     */
    public PayWorksOrderParams(String baseUrl) {
        super(baseUrl, "Zuopin/payZuopinOrder");
    }
}
