/*
 * Request to "Question/questionInfoAndAnswerList", selected by questionId and paged by limit,
 * offset and cursor, with user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class QuestionInfoAndAnswerListParams extends ApiRequest {
    /**
     * Null until the caller sets it.
     */
    @Expose
    @SerializedName("question_id")
    public String questionId;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * Paging ints default to 0 when not assigned.
     */
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("cursor")
    public int cursor;

    public QuestionInfoAndAnswerListParams(String baseUrl) {
        super(baseUrl, "Question/questionInfoAndAnswerList");
    }
}
