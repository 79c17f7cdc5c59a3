/*
 * Holds one goods order: id, creation time, status, price as a long, and OrderGoodsInfo entries
 * from seller_list that start empty. Implementing StoreItem lets it be used wherever a StoreItem
 * is expected.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class GoodsOrderInfo implements StoreItem{

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("create_at")
    public long createTime;

    @SerializedName("status")
    public int status;

    @SerializedName("price")
    public long price;

    @SerializedName("seller_list")
    public ArrayList<OrderGoodsInfo> orderGoodsList = new ArrayList<>();
}
