/*
 * Request body for Answer/simpleAnswerListForQuestion, keyed by a single answer id, with user and
 * session drawn from the App singleton.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SimpleAnswerListForQuestionParams extends ApiRequest {


    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * The only field the caller supplies; Gson by default omits it while it stays null.
     */
    @Expose
    @SerializedName("answer_id")
    public String answerId;

    public SimpleAnswerListForQuestionParams(String host) {
        super(host, "Answer/simpleAnswerListForQuestion");
    }
}
