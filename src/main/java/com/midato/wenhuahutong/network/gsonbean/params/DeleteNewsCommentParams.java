/*
 * Request body for Information/DelReplyComment that identifies a comment by the news id and the
 * comment's own id, with the user and session ids taken from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeleteNewsCommentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("information_id")
    public String newsId;
    /**
     * The caller sets both this and newsId; this one goes out as information_discuss_id.
     */
    @Expose
    @SerializedName("information_discuss_id")
    public String commentId;

    public DeleteNewsCommentParams(String baseUrl) {
        super(baseUrl, "Information/DelReplyComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
