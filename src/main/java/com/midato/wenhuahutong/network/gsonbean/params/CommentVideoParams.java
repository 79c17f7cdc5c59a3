/*
 * Request body for Video/userEvaluate that sends a rating and text for a video series, with the
 * user and session ids taken from App at construction and everything else set by the caller.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CommentVideoParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("video_series_id")
    public String videoId;
    /**
     * Sent under score; as an int it defaults to 0, and no range is enforced here.
     */
    @Expose
    @SerializedName("score")
    public int star;
    @Expose
    @SerializedName("content")
    public String content;

    public CommentVideoParams(String baseUrl) {
        super(baseUrl, "Video/userEvaluate");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
