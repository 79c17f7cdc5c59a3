/*
 * Holds a pre-order: a work, an address and three long price values.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.model.WorksInfo;

public class WorksPreOrderResult extends CommonResult {

    @SerializedName("zp_info")
    public WorksInfo worksInfo;

    @SerializedName("freight_price")
    public long freightPrice;

    @SerializedName("price")
    public long worksPrice;

    /**
     * Read as sent; nothing here adds freightPrice and worksPrice to produce it.
     */
    @SerializedName("sum_price")
    public long sumPrice;

    @SerializedName("address")
    public ShippingAddress address;
}
