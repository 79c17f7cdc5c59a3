/*
 * Fetches one goods order by its id; the user and session ids are read from App when the object is
 * built, so only orderId is left for the caller to set.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GoodsOrderDetailParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("order_id")
    public String orderId;

    public GoodsOrderDetailParams(String baseUrl) {
        super(baseUrl, "Goods/goodsOrderInfo");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
