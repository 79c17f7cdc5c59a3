/*
 * Request for the "Order/orderList" endpoint. It pages with offset and limit and filters by an int
 * status, while the constructor fills the identity fields.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AllOrderListParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    /**
     * The caller sets status, offset and limit after construction. Any left unset stay at the int
     * default of 0.
     */
    @SerializedName("status")
    @Expose
    public int status;
    @SerializedName("offset")
    @Expose
    public int offset;
    @SerializedName("limit")
    @Expose
    public int limit;

    public AllOrderListParams(String baseUrl) {
        super(baseUrl, "Order/orderList");

        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
