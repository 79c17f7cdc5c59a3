/*
 * Gson response reading vip_list into MemberPrice entries held as priceList, which starts empty,
 * so it is non-null without that key.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.MemberPrice;

import java.util.ArrayList;
import java.util.List;

public class PriceListResult extends CommonResult {

    @SerializedName("vip_list")
    public List<MemberPrice> priceList = new ArrayList<>();
}
