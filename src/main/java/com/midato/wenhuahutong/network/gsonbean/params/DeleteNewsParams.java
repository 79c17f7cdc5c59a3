/*
 * Request body for Information/userDeleteInformation: the user and session ids are copied from App
 * once at construction, and the caller names the news item to delete.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DeleteNewsParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * Null until the caller assigns it; it is sent under information_id.
     */
    @Expose
    @SerializedName("information_id")
    public String newsId;

    public DeleteNewsParams(String baseUrl) {
        super(baseUrl, "Information/userDeleteInformation");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
