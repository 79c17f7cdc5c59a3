/*
 * Gson response wrapping the PayOrderInfo read from order_info, null if that key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PayOrderInfo;

public class QueryPayResult extends CommonResult {

    @SerializedName("order_info")
    public PayOrderInfo payOrderInfo;
}
