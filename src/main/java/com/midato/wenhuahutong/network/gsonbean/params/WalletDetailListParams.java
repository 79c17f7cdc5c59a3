/*
 * Request fields for the "UserWallet/userWalletDetails" call, a paged listing: user and session
 * ids are captured from the app when the object is built, and offset and limit stay 0 unless the
 * caller assigns them.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WalletDetailListParams extends ApiRequest {
    public WalletDetailListParams(String baseUrl) {
        super(baseUrl, "UserWallet/userWalletDetails");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;
}
