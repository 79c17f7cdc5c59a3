/*
 * Request body for User/delMyAddress. The id key carries the address to remove, while the user and
 * session ids are read from the app singletons at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShippingAddressDeleteParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @SerializedName("id")
    @Expose
    public String addressId;

    public ShippingAddressDeleteParams(String baseUrl) {
        super(baseUrl,"User/delMyAddress");
    }
}
