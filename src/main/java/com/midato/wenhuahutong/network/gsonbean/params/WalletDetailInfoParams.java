/*
 * Request fields for the "UserWallet/details" call; user and session ids are captured from the app
 * at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WalletDetailInfoParams extends ApiRequest {
    public WalletDetailInfoParams(String baseUrl) {
        super(baseUrl, "UserWallet/details");
    }
    /**
     * The single entry to look up, sent under the key "id" and null until the caller sets it.
     */
    @Expose
    @SerializedName("id")
    public String detailId;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

}
