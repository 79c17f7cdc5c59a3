/*
 * Deletes one message through User/MsgDelete: the caller sets userId and msgId, which is sent
 * under the plain key id, and the session id is read from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyMsgDeleteParams extends ApiRequest {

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
    public MyMsgDeleteParams(String baseUrl) {
        super(baseUrl, "User/MsgDelete");
    }
}
