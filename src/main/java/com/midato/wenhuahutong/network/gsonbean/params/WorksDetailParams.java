/*
 * Request fields for the "Zuopin/info020302" call; user and session ids are read from the app when
 * the object is built, and the caller sets worksId, sent as "zp_id", before sending.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WorksDetailParams extends ApiRequest {
    public WorksDetailParams(String baseUrl) {
        super(baseUrl, "Zuopin/info020302");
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
