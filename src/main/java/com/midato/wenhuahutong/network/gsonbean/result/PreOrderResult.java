/*
 * Gson response for checkout data: a ShippingAddress, seller-grouped goods from seller_list that
 * start as an empty list, and three long totals. Each total is 0 when its key is absent, and
 * address is null without its key.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.CartSellerGoodsInfo;
import com.midato.wenhuahutong.model.ShippingAddress;

import java.util.ArrayList;

public class PreOrderResult extends CommonResult {

    @SerializedName("address")
    public ShippingAddress address;

    @SerializedName("seller_list")
    public ArrayList<CartSellerGoodsInfo> sellerGoodsList = new ArrayList<>();

    /**
     * 订单总金额
     */
    @SerializedName("sum_price")
    public long sumPrice;

    /**
     * 货品总金额
     */
    @SerializedName("price")
    public long goodsPrice;

    /**
     * 运费总金额
     */
    @SerializedName("freight_price")
    public long freightPrice;
}
