/*
 * Request for "Answer/answerInfoAndCommentList" that combines an answer id with three paging
 * values: offset, limit and cursor. The caller supplies answerId and the paging values, and the
 * user and session ids are filled at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AnswerDetailParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("answer_id")
    @Expose
    public String answerId;
    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("limit")
    @Expose
    public int limit;
    /**
     * cursor is a separate int sent alongside offset and limit, and like them it is 0 unless set.
     */
    @SerializedName("cursor")
    @Expose
    public int cursor;

    public AnswerDetailParams(String baseUrl){
        super(baseUrl, "Answer/answerInfoAndCommentList");

        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }


}
