/*
 * Adds order_id to the fields inherited from BasePayOrderParams and binds the request to the
 * Goods/payGoods path.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayGoodsOrderParams extends BasePayOrderParams {

    @SerializedName("order_id")
    @Expose
    public String orderId;

    /**
     * 构造器
     */
    public PayGoodsOrderParams(String baseUrl) {
        super(baseUrl, "Goods/payGoods");
    }
}
