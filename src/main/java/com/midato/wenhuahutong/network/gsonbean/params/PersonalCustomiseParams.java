/*
 * Request body for the "User/customised" endpoint. It carries a user id set by the caller, the
 * session id read at construction time, and free text sent under the JSON key "text".
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PersonalCustomiseParams extends ApiRequest {
    /**
     * Left null here, unlike most sibling requests, so the caller must assign it before sending.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("text")
    public String content;

    public PersonalCustomiseParams(String baseUrl) {
        super(baseUrl, "User/customised");
    }
}
