/*
 * Paging request to "Question/questionList" with only limit, offset and cursor besides the user
 * and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class QuestionListParams extends ApiRequest {
    /**
     * Both ids come from the app singletons when the object is built, so an instance kept across a
     * logout still holds the old values.
     */
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * Unset paging ints are sent as 0.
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

    public QuestionListParams(String baseUrl) {
        super(baseUrl, "Question/questionList");
    }
}
