/*
 * Request for "Zuopin/cancelOrder" with a caller-supplied order id. It has the same fields as
 * CancelOrderParams but targets a different endpoint and is public. The user and session ids are
 * taken at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CancelWorksOrderParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("order_id")
    @Expose
    public String orderId;

    public CancelWorksOrderParams(String baseUrl){
        super(baseUrl, "Zuopin/cancelOrder");
        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
