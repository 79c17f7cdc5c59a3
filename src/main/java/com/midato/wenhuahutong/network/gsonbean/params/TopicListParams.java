/*
 * Request body for Topic/lists, paging topics by offset and limit, with a type value and an
 * exclude_close flag.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class TopicListParams extends ApiRequest {

    /**
     * TYPE_LATEST is private, so only TYPE_HOT can be referenced from other classes, as
     * TopicDetailParams does.
     */
    private static final int TYPE_LATEST = 1;
    public static final int TYPE_HOT = 0;

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("type")
    public int type;

    @Expose
    @SerializedName("exclude_close")
    public int isExcludeClose;        //是否排除被封了的话题

    public TopicListParams(String host) {
        super(host, "Topic/lists");
    }
}
