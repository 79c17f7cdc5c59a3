/*
 * Request for "User/MyAuctionInfo" that identifies one order by orderId. Only the session id is
 * captured in the constructor, so the caller must assign userId and orderId before sending.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AuctionOrderDetailParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("order_id")
    @Expose
    public String orderId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;

    public AuctionOrderDetailParams(String baseUrl){
        super(baseUrl, "User/MyAuctionInfo");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
