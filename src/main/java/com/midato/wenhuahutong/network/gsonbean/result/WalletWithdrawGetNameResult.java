/*
 * Carries one string, read from "name" into realName.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class WalletWithdrawGetNameResult extends CommonResult {

    @SerializedName("name")
    public String realName;

}
