/*
 * Request body for Topic/info, naming a topic and paging its content by offset and limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class TopicDetailParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("topic_id")
    public String topicId;

    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("limit")
    public int limit;

    /**
     * Defaults to TopicListParams.TYPE_HOT, which is 0, so the type is sent as 0 unless the caller
     * changes it.
     */
    @Expose
    @SerializedName("type")
    public int type = TopicListParams.TYPE_HOT;

    @Expose
    @SerializedName("is_recommend")
    public int isRecommend = 0; //是否包括推荐内容

    public TopicDetailParams(String host) {
        super(host, "Topic/info");
    }
}
