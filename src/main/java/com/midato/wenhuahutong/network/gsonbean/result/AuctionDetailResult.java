/*
 * Holds one auction's detail object and the server_time value sent with it.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AuctionDetailInfo;

public class AuctionDetailResult extends CommonResult {

    @SerializedName("auction_info")
    public AuctionDetailInfo auctionDetail;

    @SerializedName("server_time")
    public long serverTime;
}
