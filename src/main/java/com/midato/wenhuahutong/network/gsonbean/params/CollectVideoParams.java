/*
 * Request body for Video/userCollect: the user and session ids are read from App at construction,
 * and the caller adds the video series id before sending.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CollectVideoParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * Not set by the constructor; the caller assigns it, and it is sent under video_series_id.
     */
    @Expose
    @SerializedName("video_series_id")
    public String videoId;

    public CollectVideoParams(String baseUrl) {
        super(baseUrl, "Video/userCollect");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
