/*
 * Request body for User/collectworks: the constructor fills the user and session ids from App, and
 * the caller adds the works id before the request is sent.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CollectWorksParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * Left null until the caller assigns it; it goes out under zp_id.
     */
    @Expose
    @SerializedName("zp_id")
    public String zpId;

    public CollectWorksParams(String baseUrl) {
        super(baseUrl, "User/collectworks");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
