/*
 * Gson response that reads cart_list into the same seller-grouped CartSellerGoodsInfo type that
 * the pre-order response uses, starting as an empty list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.CartSellerGoodsInfo;

import java.util.ArrayList;

public class ShoppingCartResult extends CommonResult {

    @SerializedName("cart_list")
    public ArrayList<CartSellerGoodsInfo> sellerGoodsList = new ArrayList<>();

}
