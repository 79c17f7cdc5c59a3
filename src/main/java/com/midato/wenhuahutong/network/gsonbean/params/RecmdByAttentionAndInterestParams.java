/*
 * Request to "Recommend/recommendByAttentionAndInterest" whose body holds only the user and
 * session ids, both read from the app singletons when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RecmdByAttentionAndInterestParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * Passes the endpoint path to ApiRequest; the id fields are initialized only after this super
     * call returns.
     */
    public RecmdByAttentionAndInterestParams(String baseUrl) {
        super(baseUrl, "Recommend/recommendByAttentionAndInterest");
    }
}
