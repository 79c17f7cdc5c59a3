/*
 * Gson response holding three int amounts: user_wallet as usablePrice, sum_price as totalPrice and
 * min_price as minWithdrawPrice.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class MyWalletResult extends CommonResult {

    @SerializedName("user_wallet")
    public int usablePrice;

    @SerializedName("sum_price")
    public int totalPrice;

    @SerializedName("min_price")
    public int minWithdrawPrice;
}
