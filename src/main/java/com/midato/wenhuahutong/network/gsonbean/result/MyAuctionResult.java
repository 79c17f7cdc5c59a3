/*
 * Gson response for the auction_list array of MyAuction; with no initializer, auctionList is null
 * when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.MyAuction;

import java.util.ArrayList;

public class MyAuctionResult extends CommonResult {

    @SerializedName("auction_list")
    public ArrayList<MyAuction> auctionList;
}
