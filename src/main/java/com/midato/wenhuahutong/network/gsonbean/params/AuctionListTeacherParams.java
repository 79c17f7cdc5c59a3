/*
 * Request for "Auction/TeacherAuctionLists" that pages with offset, limit and cursor and filters
 * by an int type. The constructor sets only the session id. userId and the numeric fields are
 * supplied by the caller, and the numbers default to 0.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AuctionListTeacherParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("limit")
    @Expose
    public int limit;
    @SerializedName("type")
    @Expose
    public int type;
    @SerializedName("cursor")
    @Expose
    public int cursor;

    /**
     * Build a fresh instance for each request so the session id matches the current session.
     */
    public AuctionListTeacherParams(String baseUrl){
        super(baseUrl, "Auction/TeacherAuctionLists");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
