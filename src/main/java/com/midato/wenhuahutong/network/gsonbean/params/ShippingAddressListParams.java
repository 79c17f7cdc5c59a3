/*
 * Request body for User/MyAddress that sends only user_id and session_id. The session id is read
 * at construction, but user_id stays null until the caller sets it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShippingAddressListParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public ShippingAddressListParams(String baseUrl) {
        super(baseUrl,"User/MyAddress");
    }
}
