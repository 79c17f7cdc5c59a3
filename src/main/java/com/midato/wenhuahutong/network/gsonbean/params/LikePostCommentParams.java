/*
 * Likes one post comment, whose id is written under cards_discuss_id, with the user and session
 * ids read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikePostCommentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("cards_discuss_id")
    public String commentId;

    /**
     * The endpoint path and the JSON key are the only differences from the news comment request;
     * both fill the identity fields the same way.
     */
    public LikePostCommentParams(String baseUrl) {
        super(baseUrl, "Cards/ClickALikeComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
