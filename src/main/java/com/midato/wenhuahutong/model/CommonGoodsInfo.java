/*
 * Gson model of one goods line. It holds its cart id, initial and current price, quantity, chosen
 * specification, status and the list of specification stock entries.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommonGoodsInfo {
    @SerializedName("cart_id")
    public String cartId;
    @SerializedName("number")
    public int count;
    @SerializedName("cover")
    public String cover;
    @SerializedName("current_price")
    public long currentPrice;
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("initial_price")
    public long initialPrice;
    /**
     * goods_cart_status arrives as an int, not a boolean, so test its numeric value.
     */
    @SerializedName("goods_cart_status")
    public int isSelected;
    @SerializedName("format")
    public String specification;
    @SerializedName("status")
    public int status;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("title")
    public String title;
    /**
     * Starts empty, so goods without format_stock still yield an empty spec list.
     */
    @SerializedName("format_stock")
    public ArrayList<SingleGoodsSpec> specList = new ArrayList<>();
}
