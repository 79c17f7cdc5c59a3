/*
 * Paging request for the followers of a chosen user; only the session id is filled at
 * construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FansListParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("personal_id")
    public String targetUserId;//需要查看的用户

    /**
     * cursor, limit and offset are ints, so any the caller leaves unset are sent as 0.
     */
    @Expose
    @SerializedName("cursor")
    public int cursor;
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;

    /**
     * userId stays null unless the caller assigns it, unlike sessionId, which is read here.
     */
    public FansListParams(String baseUrl) {
        super(baseUrl, "User/FansList");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
