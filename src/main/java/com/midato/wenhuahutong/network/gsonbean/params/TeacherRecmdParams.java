/*
 * Request body for Teacher/recommendTeacher010300 that sends only the user and session
 * identifiers, both read from the App singleton once when the instance is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class TeacherRecmdParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public TeacherRecmdParams(String host) {
        super(host, "Teacher/recommendTeacher010300");
    }
}
