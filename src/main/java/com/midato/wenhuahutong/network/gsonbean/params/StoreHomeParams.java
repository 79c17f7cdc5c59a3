/*
 * Request body for Goods/index, with user_id taken from the App singleton and paging by limit and
 * offset; no session id is included.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class StoreHomeParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    /**
     * If unset, limit is sent as 0.
     */
    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("offset")
    public int offset;

    public StoreHomeParams(String host) {
        super(host, "Goods/index");
    }
}
