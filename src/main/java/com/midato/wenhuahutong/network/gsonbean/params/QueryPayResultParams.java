/*
 * Request to "Pay/query" for the result of a payment order by its order id, with the session id
 * read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class QueryPayResultParams extends ApiRequest {
    /**
     * Not filled in automatically here, so the caller must set the user id before sending.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("order_id")
    public String orderId ;

    public QueryPayResultParams(String baseUrl) {
        super(baseUrl, "Pay/query");
    }
}
