/*
 * Bundles a goods detail, its FAQ list, seller info and recommended items from one reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.CommonStoreItemInfo;
import com.midato.wenhuahutong.model.FaqInfo;
import com.midato.wenhuahutong.model.GoodsDetailInfo;
import com.midato.wenhuahutong.model.SellerInfo;

import java.util.ArrayList;

public class GoodsDetailResult extends CommonResult {

    @SerializedName("goods_info")
    public GoodsDetailInfo goodsDetailInfo;

    /**
     * faqList has no initializer and is null when common_problem is missing, while recommendList
     * starts empty.
     */
    @SerializedName("common_problem")
    public ArrayList<FaqInfo> faqList;

    @SerializedName("seller")
    public SellerInfo sellerInfo;

    @SerializedName("recommend")
    public ArrayList<CommonStoreItemInfo> recommendList = new ArrayList<>();

}
