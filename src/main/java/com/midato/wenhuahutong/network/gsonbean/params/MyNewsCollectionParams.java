/*
 * Requests a page of the current user's collected news items from Information/collectList, paged
 * by cursor, offset and limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyNewsCollectionParams extends ApiRequest {

    /**
     * Filled when the object is built, along with sessionId below; a caller can overwrite either
     * before sending.
     */
    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("cursor")
    @Expose
    public int cursor;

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
    public MyNewsCollectionParams(String baseUrl) {
        super(baseUrl, "Information/collectList");
    }
}
