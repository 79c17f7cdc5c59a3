/*
 * Request body for the Ranking/ranking020100 route: the user and session ids come from App at
 * construction, and the caller picks the ranking through queryType.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CommonRankListParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * A free-form String sent as query_type; nothing here limits it to particular values.
     */
    @Expose
    @SerializedName("query_type")
    public String queryType;

    public CommonRankListParams(String baseUrl) {
        super(baseUrl, "Ranking/ranking020100");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
