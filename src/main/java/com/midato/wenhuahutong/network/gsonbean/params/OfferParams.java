/*
 * Places a bid through Auction/offer: the caller sets userId, the target auctionId, sent as
 * pmzp_id, and the price, while the session id is captured at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class OfferParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("pmzp_id")
    @Expose
    public String auctionId;

    /**
     * A long, so it goes out as a JSON number, not a string.
     */
    @SerializedName("price")
    @Expose
    public long price;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public OfferParams(String baseUrl) {
        super(baseUrl, "Auction/offer");
    }
}
