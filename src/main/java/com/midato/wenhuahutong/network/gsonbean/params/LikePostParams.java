/*
 * Likes one post by the id in postId, which is written as cards_id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikePostParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("cards_id")
    public String postId;

    /**
     * Only the session id is read here; userId is null until the caller assigns it.
     */
    public LikePostParams(String baseUrl) {
        super(baseUrl, "Cards/LikeCards");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
