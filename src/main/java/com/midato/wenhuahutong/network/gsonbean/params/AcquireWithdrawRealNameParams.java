/*
 * Builds the request for the "UserWallet/getName" endpoint. The constructor fills the user id and
 * session id from app-wide managers. open_id stays null until the caller assigns it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AcquireWithdrawRealNameParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("open_id")
    @Expose
    public String openId;

    /**
     * The ids are read once, here. A request built before a login change keeps the old values.
     */
    public AcquireWithdrawRealNameParams(String baseUrl){
        super(baseUrl, "UserWallet/getName");
        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();

    }
}
