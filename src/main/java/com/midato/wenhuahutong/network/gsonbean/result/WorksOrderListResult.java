/*
 * Receives an order list and a long server time. The list is null when its key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WorksOrderInfo;

import java.util.ArrayList;

public class WorksOrderListResult extends CommonResult {
    @SerializedName("server_time")
    public long serverTime;

    @SerializedName("order_list")
    public ArrayList<WorksOrderInfo> orderList;
}
