/*
 * Confirms receipt of a goods order through Goods/completeGoodsOrder; the caller sets pkgId, sent
 * as id, while the user and session ids are read from the app when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class OrderConfirmReceiptParams extends ApiRequest {
    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("id")
    @Expose
    public String pkgId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public OrderConfirmReceiptParams(String baseUrl) {
        super(baseUrl, "Goods/completeGoodsOrder");
    }
}
