/*
 * Requests one news item from Information/info010300 by newsId, sent as information_id, along with
 * cursor, offset and limit paging values; the user and session ids are read from the app at
 * construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class NewsDetailParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("information_id")
    @Expose
    public String newsId;

    /**
     * Unset paging ints are sent as 0.
     */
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
    public NewsDetailParams(String baseUrl) {
        super(baseUrl, "Information/info010300");
    }
}
