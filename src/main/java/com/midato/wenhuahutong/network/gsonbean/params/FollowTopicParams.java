/*
 * Follow request for a single topic id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FollowTopicParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("topic_id")
    public String topicId;

    /**
     * Only the session id comes from App here; userId and topicId must be assigned by the caller,
     * or they remain null.
     */
    public FollowTopicParams(String baseUrl) {
        super(baseUrl, "Topic/FollowTopic");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
