/*
 * Request body for Auction/delPMZP: the user and session ids are stamped from App at construction,
 * and the caller supplies the auction entry id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeleteAuctionParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * Sent under pmzp_id; the constructor leaves it null.
     */
    @Expose
    @SerializedName("pmzp_id")
    public String auctionId;

    public DeleteAuctionParams(String baseUrl) {
        super(baseUrl, "Auction/delPMZP");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
