/*
 * Requests the newest works cover; it carries only the current user and session ids, read from App
 * when the object is built, so it can be sent as soon as it is constructed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LatestWorksCoverParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    public LatestWorksCoverParams(String baseUrl) {
        super(baseUrl, "Zuopin/newZuopinCover020100");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
