/*
 * Request body for Answer/deleteComment that names a comment by its own id and its parent answer's
 * id, with the user and session ids read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeleteAnswerCommentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("answer_id")
    public String answerId;
    /**
     * Both this and answerId are left null by the constructor and must be set by the caller.
     */
    @Expose
    @SerializedName("answer_discuss_id")
    public String commentId;

    public DeleteAnswerCommentParams(String baseUrl) {
        super(baseUrl, "Answer/deleteComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
