/*
 * Request body for User/defaultAddress that sends the address id under the key id. The user and
 * session ids are read from the app singletons when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShippingAddressDefaultParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @SerializedName("id")
    @Expose
    public String addressId;

    public ShippingAddressDefaultParams(String baseUrl) {
        super(baseUrl,"User/defaultAddress");
    }
}
