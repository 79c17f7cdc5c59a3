/*
 * Cart group for one seller: seller details, the two freight values and the goods picked from that
 * seller.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;

public class CartSellerGoodsInfo {
    @SerializedName("freight_price")
    public long freightPrice;
    @SerializedName("freight")
    public long freightThreshold;
    @SerializedName("portrait")
    public String portrait;
    @SerializedName("seller_id")
    public String sellerId;
    @SerializedName("seller_name")
    public String sellerName;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("goods_list")
    public ArrayList<CommonGoodsInfo> goodsList = new ArrayList<>();

    /**
     * Sums currentPrice times count over every item in goodsList, whatever its isSelected value.
     * For example, items 1200×2 and 500×1 give 2900. An empty list gives 0, and each product is
     * computed as a long because currentPrice is long.
     */
    public long getGoodsTotalPrice() {
        Iterator<CommonGoodsInfo> it = this.goodsList.iterator();
        long j = 0;
        while (it.hasNext()) {
            CommonGoodsInfo next = it.next();
            j += next.currentPrice * next.count;
        }
        return j;
    }
}
