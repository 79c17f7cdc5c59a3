/*
 * Request body for Goods/sellerGoodsList that pages a seller's goods by offset and limit.
 * seller_id is set by the caller, while user_id comes from the app data manager at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SellerGoodsParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("seller_id")
    @Expose
    public String sellerId;

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    public SellerGoodsParams(String baseUrl) {
        super(baseUrl,"Goods/sellerGoodsList");
    }
}
