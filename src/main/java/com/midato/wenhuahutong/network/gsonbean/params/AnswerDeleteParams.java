/*
 * Request for "Answer/deleteAnswer". The identity fields come from the app managers at
 * construction. The caller must set answerId, otherwise it stays null.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AnswerDeleteParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("answer_id")
    @Expose
    public String answerId;

    /**
     * The base class receives the caller's base URL together with this fixed endpoint path.
     */
    public AnswerDeleteParams(String baseUrl){
        super(baseUrl, "Answer/deleteAnswer");

        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
