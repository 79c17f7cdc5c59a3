/*
 * Wraps one payment order from order_info, null when that key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PayOrderInfo;

public class CommonPayOrderResult extends CommonResult {

    @SerializedName("order_info")
    public PayOrderInfo payOrderInfo;
}
