/*
 * Requests a user's unread-message count from User/MsgUnReadCount010100; the caller sets userId,
 * and the session id is copied from the session manager once, at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MsgUnreadCountParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MsgUnreadCountParams(String baseUrl) {
        super(baseUrl, "User/MsgUnReadCount010100");
    }
}
