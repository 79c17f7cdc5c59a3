/*
 * Request body for Cards/DelReplyComment that names a comment through its cards_id and its own id,
 * with the user and session ids read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeletePostCommentParams extends ApiRequest {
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
     * Must be set by the caller along with postId; it is sent as cards_discuss_id.
     */
    @Expose
    @SerializedName("cards_discuss_id")
    public String commentId;

    public DeletePostCommentParams(String baseUrl) {
        super(baseUrl, "Cards/DelReplyComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
