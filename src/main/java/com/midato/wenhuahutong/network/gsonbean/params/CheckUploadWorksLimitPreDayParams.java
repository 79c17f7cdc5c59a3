/*
 * Request body for a per-day upload limit check on works, stamped with the current user id and
 * session id from the App singleton when it is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CheckUploadWorksLimitPreDayParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * Both ids are copied once here, so a later login or session change is not reflected in an
     * instance that already exists.
     */
    public CheckUploadWorksLimitPreDayParams(String baseUrl) {
        super(baseUrl, "Zuopin/checkUploadWorksLimitPreDay");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
