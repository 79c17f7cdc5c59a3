/*
 * Request to "Public/vip" carrying only a user id. Unlike most sibling requests, that id is not
 * read from the app at construction, so the caller must assign it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PriceListParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;

    public PriceListParams(String baseUrl) {
        super(baseUrl, "Public/vip");
    }
}
