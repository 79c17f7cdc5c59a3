/*
 * Request for "Auction/info" that identifies one item by auctionId, sent under the key "pmzp_id".
 * The session id is filled at construction, and userId and auctionId are left to the caller.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AuctionDetailParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("pmzp_id")
    @Expose
    public String auctionId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;

    public AuctionDetailParams(String baseUrl){
        super(baseUrl, "Auction/info");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
