/*
 * Request fields for the "Zuopin/getFirstZpCover" call; it sends only the user and session ids,
 * each read from the app singleton during construction, so there is nothing for the caller to set.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksRankCoverParams extends ApiRequest {
    public WorksRankCoverParams(String baseUrl) {
        super(baseUrl, "Zuopin/getFirstZpCover");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
}
