/*
 * Likes one works comment, whose id is written under zuopin_discuss_id; both identity fields are
 * read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikeWorksCommentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("zuopin_discuss_id")
    public String commentId;

    /**
     * The captured values are not refreshed if the login changes afterwards.
     */
    public LikeWorksCommentParams(String baseUrl) {
        super(baseUrl, "Zuopin/ClickALikeComment");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
