/*
 * Likes one answer comment, identified by commentId under the key answer_discuss_id; the user and
 * session ids are read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikeAnswerCommentParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("answer_discuss_id")
    public String commentId;

    /**
     * The ids are captured once, so an object reused after a logout keeps the old values.
     */
    public LikeAnswerCommentParams(String baseUrl) {
        super(baseUrl, "Answer/likeAnswerComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
