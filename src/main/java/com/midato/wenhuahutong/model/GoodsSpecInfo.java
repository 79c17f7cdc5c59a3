/*
 * Package-private Gson holder for a specification group: its name, cover, a list of
 * SingleGoodsSpec entries, and a price, minimum price and maximum price, all longs.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class GoodsSpecInfo {

    @SerializedName("spec_name")
    public String specName;
    @SerializedName("cover")
    public String cover;
    @SerializedName("spec_list")
    public ArrayList<SingleGoodsSpec> specList = new ArrayList<>();

    @SerializedName("price")
    public long price;

    @SerializedName("min_price")
    public long minPrice;

    @SerializedName("max_price")
    public long maxPrice;
}
