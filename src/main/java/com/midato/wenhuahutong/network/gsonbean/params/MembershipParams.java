/*
 * Requests a user's membership data from User/MyMembership; the caller sets userId, while the
 * session id is filled in automatically.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MembershipParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    /**
     * Read from the session manager once, when the object is built, so a later session change does
     * not reach this request.
     */
    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MembershipParams(String baseUrl) {
        super(baseUrl, "User/MyMembership");
    }
}
