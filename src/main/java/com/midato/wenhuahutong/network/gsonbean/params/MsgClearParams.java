/*
 * Asks User/ClearedOutMsg010104 to clear a user's messages of one kind: msgType goes out as
 * category1, userId as user_id, and the session id is read from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MsgClearParams extends ApiRequest {

    @SerializedName("category1")
    @Expose
    public int msgType;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MsgClearParams(String baseUrl) {
        super(baseUrl, "User/ClearedOutMsg010104");
    }
}
