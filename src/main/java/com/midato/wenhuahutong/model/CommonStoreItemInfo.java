/*
 * Gson model for a store feed item that is either a goods entry or a subject. The type field,
 * compared with TYPE_GOODS and TYPE_SUBJECT, tells the two apart.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class CommonStoreItemInfo {
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_SUBJECT = 0;
    @SerializedName("block_id")
    public String blockId;
    @SerializedName("cover")
    public String cover;
    @SerializedName("current_price")
    public long curPrice;
    @SerializedName("desc")
    public String desc;
    @SerializedName("detail_type")
    public int detailType;
    @SerializedName("leaguer_id")
    public String id;
    @SerializedName("minimum_price")
    public long minPrice;
    @SerializedName("seller_name")
    public String sellerName;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("title")
    public String title;
    /**
     * Defaults to TYPE_GOODS (1), so an item whose JSON lacks leaguer_type reads as goods.
     */
    @SerializedName("leaguer_type")
    public int type = 1;
}
