/*
 * Reads an auction order detail from the auction_info key, the same key that AuctionDetailResult
 * maps to a different type.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AuctionOrderInfo;

public class AuctionOrderDetailResult extends CommonResult {

    @SerializedName("auction_info")
    public AuctionOrderInfo auctionOrderDetail;

}
