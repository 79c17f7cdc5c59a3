/*
 * Holds one page of auctions with its cursor; the list starts empty, so a missing key does not
 * give null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AuctionInfo;

import java.util.ArrayList;

public class AuctionListTeacherResult extends CommonResult {

    @SerializedName("auction_list")
    public ArrayList<AuctionInfo> auctionList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;
}
