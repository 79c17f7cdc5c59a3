/*
 * Request fields for the "Zuopin/discussList" call: user and session ids are captured from the app
 * at construction, and the caller sets the work id sent as "zp_id", along with offset, limit and
 * cursor, each 0 by default.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksCommentListParams  extends ApiRequest {
    public WorksCommentListParams(String baseUrl) {
        super(baseUrl, "Zuopin/discussList");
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
    @Expose
    @SerializedName("zp_id")
    public String worksId;
}
