/*
 * Maps the server's reply to adding a shipping address, exposing the new insert_id as addressId.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class AddShippingAddressListResult extends CommonResult {

    @SerializedName("insert_id")
    public String addressId;
}
