/*
 * Maps one order plus a server time read as a long.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksOrderInfo;

public class WorksOrderDetailResult extends CommonResult {

    @SerializedName("server_time")
    public long serverTime;

    @SerializedName("order_info")
    public WorksOrderInfo orderInfo;

}
