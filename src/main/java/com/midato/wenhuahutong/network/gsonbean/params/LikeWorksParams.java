/*
 * Likes one works item by the id in worksId, which is written as zp_id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LikeWorksParams extends ApiRequest {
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
     * Only the session id comes from App; userId stays null unless it is assigned, and the caller
     * must also set worksId.
     */
    public LikeWorksParams(String baseUrl) {
        super(baseUrl, "Zuopin/LikeZuopin010104");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
