/*
 * Requests a page of a user's collection from User/MyCollectList. Unlike the similar requests
 * here, userId is not pre-filled and must be set by the caller; only the session id is read from
 * the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyCollectionParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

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
    public MyCollectionParams(String baseUrl) {
        super(baseUrl, "User/MyCollectList");
    }
}
