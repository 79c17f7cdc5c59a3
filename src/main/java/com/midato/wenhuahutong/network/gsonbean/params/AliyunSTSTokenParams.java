/*
 * Request body for "AliyunVod/getSTStoken". It carries only the current user id and session id,
 * both captured when the object is constructed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AliyunSTSTokenParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;

    /**
     * Create it just before sending, because later changes in the managers are not picked up.
     */
    public AliyunSTSTokenParams(String baseUrl){
        super(baseUrl, "AliyunVod/getSTStoken");
        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
