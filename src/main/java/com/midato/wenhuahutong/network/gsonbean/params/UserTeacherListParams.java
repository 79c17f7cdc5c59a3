/*
 * Request fields for the "Teacher/UserTeacherList" call, sent against the given base URL, with
 * offset and limit for paging.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserTeacherListParams extends ApiRequest {
    public UserTeacherListParams(String baseUrl) {
        super(baseUrl, "Teacher/UserTeacherList");
    }
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("student_id")
    public String studentId;
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;
}
