/*
 * Requests a page from Apply/ApprenticeApplyLists for the user the caller names in userId, paged
 * by cursor, offset and limit; the session id is captured at construction, and any unset paging
 * int goes out as 0.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyFollowApplyParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("cursor")
    @Expose
    public int cursor;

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
    public MyFollowApplyParams(String baseUrl) {
        super(baseUrl, "Apply/ApprenticeApplyLists");
    }
}
