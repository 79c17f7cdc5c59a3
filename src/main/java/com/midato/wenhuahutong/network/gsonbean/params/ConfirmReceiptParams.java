/*
 * Request body for Pay/completeOrder: the user and session ids are stamped from App at
 * construction, and the caller names the order to confirm.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ConfirmReceiptParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * The caller must set this; it is sent under the JSON key order_id.
     */
    @Expose
    @SerializedName("order_id")
    public String orderId;

    public ConfirmReceiptParams(String baseUrl) {
        super(baseUrl, "Pay/completeOrder");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
