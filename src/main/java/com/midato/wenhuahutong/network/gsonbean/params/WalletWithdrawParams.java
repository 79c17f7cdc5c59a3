/*
 * Request fields for the "UserWallet/applyExtraction" call; user and session ids are captured from
 * the app at construction, and the caller fills the payout account details, the amount, the real
 * name and the password.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WalletWithdrawParams extends ApiRequest {
    public WalletWithdrawParams(String baseUrl) {
        super(baseUrl, "UserWallet/applyExtraction");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("open_id")
    public String openId;
    @Expose
    @SerializedName("nick_name")
    public String nickName;
    /**
     * A primitive long, so an amount the caller never sets goes out as 0 rather than being left
     * out.
     */
    @Expose
    @SerializedName("price")
    public long withdrawPrice;
    @Expose
    @SerializedName("name")
    public String realName;
    @Expose
    @SerializedName("password")
    public String password;
}
