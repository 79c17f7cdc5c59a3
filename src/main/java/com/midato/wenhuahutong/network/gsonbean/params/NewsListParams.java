/*
 * Requests a page of news from Information/NewsList for a given source, paged by offset, cursor
 * and limit. Only the user id is pre-filled from the app; this request has no session id field.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class NewsListParams extends ApiRequest {

    @SerializedName("source")
    @Expose
    public String source;

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("cursor")
    @Expose
    public int cursor;

    @SerializedName("limit")
    @Expose
    public int limit;

    /**
     * 构造器
     */
    public NewsListParams(String baseUrl) {
        super(baseUrl, "Information/NewsList");
    }
}
