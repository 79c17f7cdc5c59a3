/*
 * Gson response reading address_list into ShippingAddress entries; the list starts empty, so it is
 * non-null when the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ShippingAddress;

import java.util.ArrayList;

public class ShippingAddressListResult extends CommonResult {

    @SerializedName("address_list")
    public ArrayList<ShippingAddress> shippingAddressList = new ArrayList<>();
}
