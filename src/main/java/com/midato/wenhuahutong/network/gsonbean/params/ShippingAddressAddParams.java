/*
 * Request body for User/addMyAddress holding contact name, phone, province, city, district,
 * detailed address, post code and a default flag. Only the session id is preset; user_id has no
 * initializer here, so the caller must set it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShippingAddressAddParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @SerializedName("name")
    @Expose
    public String name;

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

    /**
     * The Java names differ from the keys: district is sent as regions, detailAddress as detailed
     * and postCode as code.
     */
    @SerializedName("regions")
    @Expose
    public String district;

    @SerializedName("detailed")
    @Expose
    public String detailAddress;

    @SerializedName("code")
    @Expose
    public String postCode;

    @SerializedName("is_default")
    @Expose
    public int isDefault;

    public ShippingAddressAddParams(String baseUrl) {
        super(baseUrl,"User/addMyAddress");
    }

}
