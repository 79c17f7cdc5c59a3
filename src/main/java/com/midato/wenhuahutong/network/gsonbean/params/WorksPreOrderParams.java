/*
 * Request fields for the "Zuopin/preCreateOrder" call: the caller sets worksId, sent as "zp_id",
 * and user and session ids are read from the app singleton when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksPreOrderParams extends ApiRequest {
    public WorksPreOrderParams(String baseUrl) {
        super(baseUrl, "Zuopin/preCreateOrder");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("zp_id")
    public String worksId;
}
