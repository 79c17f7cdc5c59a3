/*
 * Request body for Zuopin/DelReplyComment that identifies a comment by the works id plus the
 * comment id, with the user and session ids stamped from App.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeleteWorksCommentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("zp_id")
    public String worksId;
    /**
     * The caller fills this in along with worksId; it is sent under zuopin_discuss_id.
     */
    @Expose
    @SerializedName("zuopin_discuss_id")
    public String commentId;

    public DeleteWorksCommentParams(String baseUrl) {
        super(baseUrl, "Zuopin/DelReplyComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
