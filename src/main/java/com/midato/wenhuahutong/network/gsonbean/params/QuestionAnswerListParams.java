/*
 * Paging request to "Answer/answerAndQuestionList" that takes an author user id and an
 * is_recommend flag, with the current user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class QuestionAnswerListParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * Kept separate from userId, which holds the current user; this value is sent as
     * "author_user_id" and must be set by the caller.
     */
    @Expose
    @SerializedName("author_user_id")
    public String authorUserId;
    @Expose
    @SerializedName("is_recommend")
    public int isRecommend;
    /**
     * limit, offset and cursor default to 0.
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

    public QuestionAnswerListParams(String baseUrl) {
        super(baseUrl, "Answer/answerAndQuestionList");
    }
}
