/*
 * Fills a list of WalletDetailInfo from "user_wallet_details"; it stays empty when the key is
 * absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WalletDetailInfo;

import java.util.ArrayList;

public class WalletDetailListResult extends CommonResult {

    @SerializedName("user_wallet_details")
    public ArrayList<WalletDetailInfo> detailList = new ArrayList<>();

}
