/*
 * Request body for Apply/revokeApplyPmzuopin. It sends the pmzp_id set by the caller together with
 * the user and session ids, which are read from the app singletons when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RevokeApplyParams extends ApiRequest {

    @SerializedName("pmzp_id")
    @Expose
    public String auctionId;

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public RevokeApplyParams(String baseUrl) {
        super(baseUrl,"Apply/revokeApplyPmzuopin");
    }
}
