/*
 * Request to "Goods/preCreateOrder" that names a goods item, its chosen specification and a
 * quantity, with the user and session ids captured at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PreOrderParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("goods_id")
    public String goodsId;
    /**
     * The specification string is sent under the key "format".
     */
    @Expose
    @SerializedName("format")
    public String specification;
    /**
     * Sent as "number"; an unset count goes out as 0.
     */
    @Expose
    @SerializedName("number")
    public int count;

    public PreOrderParams(String baseUrl) {
        super(baseUrl, "Goods/preCreateOrder");
    }
}
