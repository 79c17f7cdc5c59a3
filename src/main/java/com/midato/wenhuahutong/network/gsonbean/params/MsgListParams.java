/*
 * Requests a page of a user's messages of one kind from User/Msg010100, with msgType sent as
 * category1 and paging by cursor, offset and limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MsgListParams extends ApiRequest {

    @SerializedName("category1")
    @Expose
    public int msgType;

    /**
     * Each paging int defaults to 0 if the caller leaves it unset, and that 0 is still sent.
     */
    @SerializedName("cursor")
    @Expose
    public int cursor;

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MsgListParams(String baseUrl) {
        super(baseUrl, "User/Msg010100");
    }
}
