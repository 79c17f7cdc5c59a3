/*
 * Request body for Pay/SubmitReceiptAddress, linking an address_id to an order_id; session_id
 * comes from the App singleton, while user_id is left to the caller.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SubmitOrderAddressParams extends ApiRequest {

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * No default value, unlike sessionId above; it stays null until set.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("address_id")
    public String addressId;

    @Expose
    @SerializedName("order_id")
    public String orderId;


    public SubmitOrderAddressParams(String host) {
        super(host, "Pay/SubmitReceiptAddress");
    }
}
