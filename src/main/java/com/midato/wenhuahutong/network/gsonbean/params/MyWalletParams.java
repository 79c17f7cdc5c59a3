/*
 * Requests the current user's wallet data from UserWallet/index; both fields are filled from the
 * app's data and session managers when the object is created, so the caller only needs a base URL.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyWalletParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MyWalletParams(String baseUrl) {
        super(baseUrl, "UserWallet/index");
    }
}
