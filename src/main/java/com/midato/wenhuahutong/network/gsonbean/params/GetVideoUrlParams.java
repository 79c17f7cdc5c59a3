/*
 * Requests a video URL for one chapter; the user and session ids are read from App at
 * construction, and the caller sets the chapter id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GetVideoUrlParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("chapter_id")
    public String chapterId;

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * The ids captured here are not refreshed, so a new object is needed after the session
     * changes.
     */
    public GetVideoUrlParams(String baseUrl) {
        super(baseUrl, "Video/getVideoUrl");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
