/*
 * Request body for Public/city holding only rid, which the caller must set; unlike most requests
 * here, no user or session id is attached.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CityParams extends ApiRequest {
    @Expose
    @SerializedName("rid")
    public String rid;

    public CityParams(String baseUrl) {
        super(baseUrl, "Public/city");
    }
}
