/*
 * Pages through the topics a user has joined, using offset and limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class JoinTopicListParams extends ApiRequest {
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
     * Only sessionId is filled here; userId stays null and offset and limit stay 0 until the
     * caller sets them.
     */
    public JoinTopicListParams(String baseUrl) {
        super(baseUrl, "Topic/ParticipationTopic");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
