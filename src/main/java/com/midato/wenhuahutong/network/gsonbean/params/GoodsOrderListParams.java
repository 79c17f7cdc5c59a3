/*
 * Pages through the current user's goods orders, filtered by a status code, using limit and
 * offset.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GoodsOrderListParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * status, limit and offset are ints, so each is sent as 0 unless it is set.
     */
    @Expose
    @SerializedName("status")
    public int status;
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;

    /**
     * The identity fields are filled here; the caller sets only the filter and paging values.
     */
    public GoodsOrderListParams(String baseUrl) {
        super(baseUrl, "Goods/myGoodsOrder");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
