/*
 * Request for "Goods/cancelGoodsOrder" with an order id plus the user and session ids filled at
 * construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

/**
 * Declared without public, so only classes in this params package can create it.
 */
class CancelOrderParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("order_id")
    @Expose
    public String orderId;

    public CancelOrderParams(String baseUrl){
        super(baseUrl, "Goods/cancelGoodsOrder");
        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
