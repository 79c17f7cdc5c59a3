/*
 * Sends a goods check for an item, a quantity and a format; the user and session ids come from App
 * at construction, and the caller supplies the goods id, count and specification.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GoodsCheckParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("goods_id")
    public String goodsId;
    /**
     * The quantity is held as a String, so callers pass numbers as text, such as "2".
     */
    @Expose
    @SerializedName("number")
    public String count;
    @Expose
    @SerializedName("format")
    public String specification;

    public GoodsCheckParams(String baseUrl) {
        super(baseUrl, "Goods/checkGoods");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
