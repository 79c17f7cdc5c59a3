/*
 * Marks one message as read through User/MsgRead: the caller sets userId and msgId, which goes out
 * as id, and the session id is taken from the app once, when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyMsgReadParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("id")
    @Expose
    public String msgId;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MyMsgReadParams(String baseUrl) {
        super(baseUrl, "User/MsgRead");
    }
}
