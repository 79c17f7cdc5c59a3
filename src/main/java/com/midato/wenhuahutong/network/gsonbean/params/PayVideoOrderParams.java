/*
 * Adds a series id to the inherited BasePayOrderParams fields for Video/userPurchase; despite its
 * name, orderId is sent under the key video_series_id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayVideoOrderParams extends BasePayOrderParams {

    @SerializedName("video_series_id")
    @Expose
    public String orderId;

    /**
     * 构造器
     */
    public PayVideoOrderParams(String baseUrl) {
        super(baseUrl, "Video/userPurchase");
    }
}
