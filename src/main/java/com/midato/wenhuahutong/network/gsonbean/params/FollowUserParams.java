/*
 * Follow request that names the target user in whoId, written under the key follow_user_id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FollowUserParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("follow_user_id")
    public String whoId;

    /**
     * The session id is the only value read from App; userId stays null until it is assigned.
     */
    public FollowUserParams(String baseUrl) {
        super(baseUrl, "User/FollowUser");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
