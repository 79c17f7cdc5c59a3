/*
 * Reads the single "details" object into a WalletDetailInfo, which is null when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WalletDetailInfo;

public class WalletDetailInfoResult extends CommonResult {

    @SerializedName("details")
    public WalletDetailInfo detailInfo;

}
