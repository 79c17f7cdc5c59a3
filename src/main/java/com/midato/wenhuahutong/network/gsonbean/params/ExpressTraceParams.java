/*
 * Builds a courier tracking lookup: the user and session ids come from the App singleton at
 * construction, and the caller supplies the courier name and tracking number.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ExpressTraceParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("express_name")
    public String expressName;
    /**
     * The Java name expressSn differs from the JSON key courier_number, so callers set it by the
     * Java name.
     */
    @Expose
    @SerializedName("courier_number")
    public String expressSn;

    public ExpressTraceParams(String baseUrl) {
        super(baseUrl, "KDApi/JSCXApi");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
