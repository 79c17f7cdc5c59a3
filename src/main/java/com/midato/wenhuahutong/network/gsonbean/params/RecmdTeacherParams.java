/*
 * Request body for the recommended-teacher list at Recommend/recommendTeacher, carrying only the
 * current user id and session id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

/**
 * 推荐老师列表
 */

public class RecmdTeacherParams extends ApiRequest {

    /**
     * Both ids are read from the app singletons once, when the object is built, so values changed
     * afterwards are not picked up by this instance.
     */
    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public RecmdTeacherParams(String baseUrl) {
        super(baseUrl,"Recommend/recommendTeacher");
    }
}
