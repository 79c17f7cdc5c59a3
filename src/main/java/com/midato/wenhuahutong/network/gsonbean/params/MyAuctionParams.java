/*
 * Requests a page of the current user's auction list from User/MyAuctionList, paged by offset and
 * limit and carrying a type value; the user and session ids are read from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyAuctionParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    /**
     * If unset, this int is sent as 0.
     */
    @SerializedName("type")
    @Expose
    public int type;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MyAuctionParams(String baseUrl) {
        super(baseUrl, "User/MyAuctionList");
    }
}
