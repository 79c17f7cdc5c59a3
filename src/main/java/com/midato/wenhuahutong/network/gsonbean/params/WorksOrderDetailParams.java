/*
 * Request fields for the "Zuopin/orderInfo" call; user and session ids are read from the app when
 * the object is built, and the caller sets orderId, which is null until then.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksOrderDetailParams extends ApiRequest {
    public WorksOrderDetailParams(String baseUrl) {
        super(baseUrl, "Zuopin/orderInfo");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("order_id")
    public String orderId;

}
