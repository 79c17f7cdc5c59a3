/*
 * Request to delete a student's apply entry; the session id is read at construction, while the
 * caller supplies both the applicant's id and the teacher's id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FollowApplyDeleteParams extends ApiRequest {

    @Expose
    @SerializedName("student_id")
    public String studentId;//申请人id

    @Expose
    @SerializedName("user_id")
    public String userId;//申请老师id

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * The session id is captured once here, so an object built before a new login keeps the old
     * value.
     */
    public FollowApplyDeleteParams(String baseUrl) {
        super(baseUrl, "Apply/DelStuApply");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
