/*
 * Request fields for the "Zuopin/zuopinListForHotComment" call: user and session ids are captured
 * from the app at construction, and offset, limit and cursor are plain ints that go out as 0
 * unless the caller sets them.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksListForHotCommentParams extends ApiRequest {
    public WorksListForHotCommentParams(String baseUrl) {
        super(baseUrl, "Zuopin/zuopinListForHotComment");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("cursor")
    public int cursor;

}
