/*
 * Request body for Zuopin/createOrder: it pairs a works id with a nested shipping address, and the
 * user and session ids are copied from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CreateWorksOrderParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("zp_id")
    public String worksId;
    /**
     * Written as a nested JSON object using ShippingAddress's own field mapping.
     */
    @Expose
    @SerializedName("address")
    public ShippingAddress address;

    public CreateWorksOrderParams(String baseUrl) {
        super(baseUrl, "Zuopin/createOrder");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
