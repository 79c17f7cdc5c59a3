/*
 * Request body for Recommend/dynamic020500 that pages through a target user's feed; the user and
 * session ids come from App at construction, and the caller sets the target and the paging values.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DynamicParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("target_user_id")
    public String targetUserId;
    /**
     * offset, cursor and limit are primitive ints, so any of them the caller leaves unset is still
     * sent, with the value 0.
     */
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("cursor")
    public int cursor;
    @Expose
    @SerializedName("limit")
    public int limit;

    public DynamicParams(String baseUrl) {
        super(baseUrl, "Recommend/dynamic020500");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
