/*
 * Request body for ThirdParty/cancelBinding, sending a channel number together with user and
 * session identifiers read from the App singleton at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UnbindThirdPartParams extends ApiRequest {


    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * A primitive int, so channel is sent as 0 if the caller never sets it.
     */
    @Expose
    @SerializedName("channel")
    public int channel;

    public UnbindThirdPartParams(String host) {
        super(host, "ThirdParty/cancelBinding");
    }
}
