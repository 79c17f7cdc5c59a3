/*
 * Pages through the topics a user follows, using offset and limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FollowTopicListParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("limit")
    public int limit;

    /**
     * Only the session id is read here; userId stays null and offset and limit stay 0 unless the
     * caller sets them.
     */
    public FollowTopicListParams(String baseUrl) {
        super(baseUrl, "Topic/followTopicList");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
