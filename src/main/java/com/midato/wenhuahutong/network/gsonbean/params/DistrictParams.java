/*
 * Request body for Public/regions that sends only rid, which the caller must set; no user or
 * session id is attached.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class DistrictParams extends ApiRequest {
    @Expose
    @SerializedName("rid")
    public String rid;

    public DistrictParams(String baseUrl) {
        super(baseUrl, "Public/regions");
    }
}
