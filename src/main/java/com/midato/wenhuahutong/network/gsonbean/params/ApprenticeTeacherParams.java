/*
 * Request for "Apply/sendApprenticeApply" naming a teacher, with extra text sent under the key
 * "text". The constructor sets just the session id, so userId, teacherId and extraMsg come from
 * the caller.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ApprenticeTeacherParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("teacher_id")
    @Expose
    public String teacherId;
    @SerializedName("text")
    @Expose
    public String extraMsg;

    public ApprenticeTeacherParams(String baseUrl){
        super(baseUrl, "Apply/sendApprenticeApply");
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
