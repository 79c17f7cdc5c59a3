/*
 * Request fields for the "zuopin/checkApplyTeacher" call; it carries only the user and session
 * ids, both read from the app singleton when the object is built, so a new instance is needed
 * after either changes.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class VerifyApplyTeacherParams extends ApiRequest {
    public VerifyApplyTeacherParams(String baseUrl) {
        super(baseUrl, "zuopin/checkApplyTeacher");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
}
