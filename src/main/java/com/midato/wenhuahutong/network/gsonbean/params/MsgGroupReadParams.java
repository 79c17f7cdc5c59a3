/*
 * Marks all of a user's messages of one kind as read through User/MsgReadAll010100; msgType is
 * sent under the key category1, and the session id is captured when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MsgGroupReadParams extends ApiRequest {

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
    public MsgGroupReadParams(String baseUrl) {
        super(baseUrl, "User/MsgReadAll010100");
    }
}
