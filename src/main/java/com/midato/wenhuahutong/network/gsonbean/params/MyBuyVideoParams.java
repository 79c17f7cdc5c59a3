/*
 * Requests a page of the current user's video orders from Video/orderList using offset and limit;
 * the user and session ids are taken from the app once, when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyBuyVideoParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MyBuyVideoParams(String baseUrl) {
        super(baseUrl, "Video/orderList");
    }
}
