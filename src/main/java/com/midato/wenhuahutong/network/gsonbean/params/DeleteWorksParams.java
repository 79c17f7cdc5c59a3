/*
 * Request body for Zuopin/delZuopin: the caller sets the works id, and the current user and
 * session ids are read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeleteWorksParams extends ApiRequest {
    /**
     * Holds the current user's id, but it is written under the JSON key teacher_id, not user_id.
     */
    @Expose
    @SerializedName("teacher_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("zp_id")
    public String worksId;

    public DeleteWorksParams(String baseUrl) {
        super(baseUrl, "Zuopin/delZuopin");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
