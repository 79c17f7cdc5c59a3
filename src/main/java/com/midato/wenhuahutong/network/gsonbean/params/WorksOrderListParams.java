/*
 * Request fields for the "Zuopin/orderList" call: user and session ids are captured from the app
 * at construction, while offset, limit, type and isSeller are ints the caller sets.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksOrderListParams extends ApiRequest {
    public WorksOrderListParams(String baseUrl) {
        super(baseUrl, "Zuopin/orderList");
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
    /**
     * An int here, unlike the string type field of UserPostParams, and 0 when not assigned.
     */
    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("is_seller")
    public int isSeller;
}
