/*
 * Paging request for "Question/home" with limit, offset and cursor set by the caller and user and
 * session ids captured when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class QuestionHomeParams extends ApiRequest {

    /**
     * All three paging ints default to 0, so a request sent without setting them sends limit 0.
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
    /**
     * Read when the object is constructed, so a fresh instance is needed after the session
     * changes.
     */
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public QuestionHomeParams(String baseUrl) {
        super(baseUrl, "Question/home");
    }
}
