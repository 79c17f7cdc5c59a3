/*
 * Gathers banners, auctions and auction sessions for one listing reply, plus the server's time.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.model.AuctionSessionInfo;
import com.midato.wenhuahutong.model.Banner;

import java.util.ArrayList;

public class AuctionListResult extends CommonResult {

    /**
     * All three lists start empty, so any missing key leaves an empty list instead of null.
     */
    @SerializedName("banner_list")
    public ArrayList<Banner> bannerList = new ArrayList<>();

    @SerializedName("auction_list")
    public ArrayList<AuctionInfo> auctionList = new ArrayList<>();

    @SerializedName("special_list")
    public ArrayList<AuctionSessionInfo> auctionSessionList = new ArrayList<>();

    @SerializedName("server_time")
    public long serverTime;
}
