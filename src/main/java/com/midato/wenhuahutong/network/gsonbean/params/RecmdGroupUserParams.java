/*
 * Request to "Recommend/Interest" carrying only the user and session ids, read from the app
 * singletons at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RecmdGroupUserParams extends ApiRequest {
    /**
     * Public, so a caller can overwrite the captured id before the request is sent.
     */
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public RecmdGroupUserParams(String baseUrl) {
        super(baseUrl, "Recommend/Interest");
    }
}
