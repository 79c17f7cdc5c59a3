/*
 * Request for "Apply/sendAgain" that sends auctionId under the key "pmzp_id" together with a start
 * price. The user and session ids are taken from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ApplyAuctionAgainParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("pmzp_id")
    @Expose
    public String auctionId;
    /**
     * The caller's long is sent unchanged, since no conversion or range check happens in this
     * class.
     */
    @SerializedName("start_price")
    @Expose
    public long startPrice;

    public ApplyAuctionAgainParams(String baseUrl){
        super(baseUrl, "Apply/sendAgain");

        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
