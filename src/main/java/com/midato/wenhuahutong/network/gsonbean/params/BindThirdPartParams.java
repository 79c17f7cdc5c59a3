/*
 * Request for "ThirdParty/binding" that sends an int channel, a union id and an open id. The user
 * and session ids are filled at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class BindThirdPartParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    /**
     * An int channel code set by the caller. This class defines no allowed values, so it is sent
     * as given.
     */
    @SerializedName("channel")
    @Expose
    public int channel;
    @SerializedName("union_id")
    @Expose
    public String unionId;
    @SerializedName("open_id")
    @Expose
    public String openId;

    public BindThirdPartParams(String baseUrl){
        super(baseUrl, "ThirdParty/binding");

        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
