/*
 * Request body for Zuopin/completeOrder, with the same shape as the goods receipt request but a
 * different route; the ids come from App and the caller sets the order id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ConfirmReceiptWorksParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * Null until the caller assigns it; it goes out under order_id.
     */
    @Expose
    @SerializedName("order_id")
    public String orderId;

    public ConfirmReceiptWorksParams(String baseUrl) {
        super(baseUrl, "Zuopin/completeOrder");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
