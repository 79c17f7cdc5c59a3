/*
 * Paging request for the users a target user follows; unlike the fans list request, it fills both
 * the caller's user id and the session id at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FollowListParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("personal_id")
    public String targetUserId;//目标用户

    /**
     * cursor, limit and offset are 0 when unset, and targetUserId stays null until it is assigned.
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

    public FollowListParams(String baseUrl) {
        super(baseUrl, "User/FollowList");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
