/*
 * Likes one news comment, whose id is written under information_discuss_id; the user and session
 * ids come from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikeNewsCommentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * commentId is mapped to a different JSON key here than in the answer, post and works comment
     * requests.
     */
    @Expose
    @SerializedName("information_discuss_id")
    public String commentId;

    public LikeNewsCommentParams(String baseUrl) {
        super(baseUrl, "Information/ClickALikeComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
