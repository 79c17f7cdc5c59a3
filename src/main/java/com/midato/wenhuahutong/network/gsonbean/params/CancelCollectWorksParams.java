/*
 * Request body sent to the "User/cancelcollect" endpoint with an item id, zpId, supplied by the
 * caller. The user and session ids are read from the app when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CancelCollectWorksParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("zp_id")
    @Expose
    public String zpId;

    /**
     * The ids are captured at this point, so build the request after the session is established.
     */
    public CancelCollectWorksParams(String baseUrl){
        super(baseUrl, "User/cancelcollect");
        this.userId = App.getInstance().getDataManager().getUserId();
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
