/*
 * Likes one answer given by answerId; identity is filled from App when the object is built, so
 * only answerId is left for the caller to set.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikeAnswerParams extends ApiRequest {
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
     * The values are read once here and are not refreshed later.
     */
    public LikeAnswerParams(String baseUrl) {
        super(baseUrl, "Answer/likeAnswer");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
