/*
 * Fetches the details of one goods item, with the current user id from App and no session id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GoodsDetailParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("goods_id")
    public String goodsId;

    /**
     * groupId is written under the key block_id and stays null unless the caller sets it.
     */
    @Expose
    @SerializedName("block_id")
    public String groupId;

    public GoodsDetailParams(String baseUrl) {
        super(baseUrl, "Goods/goodsInfo");
        userId = App.getInstance().getDataManager().getUserId();
    }
}
