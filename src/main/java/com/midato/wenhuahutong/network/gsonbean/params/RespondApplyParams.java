/*
 * Request body for Apply/respondApprenticeApply. The session id is captured at construction, while
 * user_id is left for the caller to set.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RespondApplyParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @SerializedName("student_id")
    @Expose
    public String studentId;

    /**
     * result is sent as an int and is 0 if the caller never sets it.
     */
    @SerializedName("result")
    @Expose
    public int result;

    public RespondApplyParams(String baseUrl) {
        super(baseUrl,"Apply/respondApprenticeApply");
    }

}
