/*
 * Request body for User/saveMyAddress with the same fields as ShippingAddressAddParams plus the
 * address id, sent as id. As in that class, only the session id is preset, so the caller must set
 * user_id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShippingAddressEditParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("id")
    @Expose
    public String addressId;

    @SerializedName("phone")
    @Expose
    public String phone;

    /**
     * 省
     */
    @SerializedName("provinces")
    @Expose
    public String province;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("regions")
    @Expose
    public String district;

    @SerializedName("detailed")
    @Expose
    public String detailAddress;

    @SerializedName("code")
    @Expose
    public String postCode;

    /**
     * isDefault is an int flag and sends 0 if never set. district, detailAddress and postCode go
     * out as regions, detailed and code.
     */
    @SerializedName("is_default")
    @Expose
    public int isDefault;

    public ShippingAddressEditParams(String baseUrl) {
        super(baseUrl,"User/saveMyAddress");
    }
}
