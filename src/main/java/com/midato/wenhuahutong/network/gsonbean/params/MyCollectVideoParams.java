/*
 * Requests a page of the current user's collected videos from Video/userCollectLists; the caller
 * sets offset and limit, and the user and session ids are captured from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyCollectVideoParams extends ApiRequest {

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
    public MyCollectVideoParams(String baseUrl) {
        super(baseUrl, "Video/userCollectLists");
    }
}
