/*
 * Gson model holding a goods order and a works order under their JSON keys. Each one is null when
 * its key is absent.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class AllBuyOrderInfo implements StoreItem {
    @SerializedName("goods_order")
    public GoodsOrderInfo goodsOrder;
    @SerializedName("works_order")
    public WorksOrderInfo worksOrder;
}
