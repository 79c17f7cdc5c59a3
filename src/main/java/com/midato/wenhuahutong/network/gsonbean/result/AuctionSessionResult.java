/*
 * Holds one auction session, its auctions and the server time from a single reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.model.AuctionSessionInfo;

import java.util.ArrayList;

public class AuctionSessionResult extends CommonResult {

    @SerializedName("special_info")
    public AuctionSessionInfo auctionSessionInfo;

    @SerializedName("server_time")
    public long serverTime;

    /**
     * Starts empty, while auctionSessionInfo has no initializer and is null if special_info is
     * missing.
     */
    @SerializedName("auction_list")
    public ArrayList<AuctionInfo> auctionList = new ArrayList<>();
}
