/*
 * Request to "Cards/SendAPost" that publishes a post with text, optional pictures, an optional
 * video and an optional topic. It also sends a poetry id and a poetry post type, plus user and
 * session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.List;

public class PublishPostParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("content")
    public String content;

    /**
     * determine certain poetry
     */
    @Expose
    @SerializedName("poetry_id")
    public int poetryId;

    /**
     * type of the post in relation to the poetry, sent as poetry_cards_type
     */
    @Expose
    @SerializedName("poetry_cards_type")
    public int poetryPostType;

    /**
     * The video id and its duration are sent as "vod_id" and "vod_duration"; an unset duration
     * goes out as 0.
     */
    @Expose
    @SerializedName("vod_id")
    public String videoId;
    @Expose
    @SerializedName("vod_duration")
    public int videoDuration;
    /**
     * Null unless assigned. With Gson's default settings a null list is omitted from the body
     * rather than sent as null.
     */
    @Expose
    @SerializedName("pic_url")
    public List<String> picUrlList;

    /**
     * Null unless the caller assigns a topic id.
     */
    @Expose
    @SerializedName("topic_id")
    public String topicId;

    public PublishPostParams(String baseUrl) {
        super(baseUrl, "Cards/SendAPost");
    }
}
