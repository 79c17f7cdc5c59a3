/*
 * Holds a store home response: banners, blocks and an auction count. Both lists start empty, so a
 * missing key leaves them non-null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.StoreBlockInfo;

import java.util.ArrayList;

public class StoreHomeResult extends CommonResult {

    @SerializedName("banner_list")
    public ArrayList<Banner> bannerList = new ArrayList<>();

    @SerializedName("block_list")
    public ArrayList<StoreBlockInfo> blockList = new ArrayList<>();

    @SerializedName("auction_count")
    public int auctionCount;

}
