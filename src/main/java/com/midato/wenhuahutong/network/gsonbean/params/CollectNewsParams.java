/*
 * Request body for Information/collect: the constructor stamps the current user and session ids
 * from App, and the caller supplies the news item's id before sending.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CollectNewsParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * Left null by the constructor, so the caller must assign it; it goes out under
     * information_id.
     */
    @Expose
    @SerializedName("information_id")
    public String newsId;

    public CollectNewsParams(String baseUrl) {
        super(baseUrl, "Information/collect");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
