/*
 * Request to "Cards/CardsInfo" for one post, named by postId, with limit, offset and cursor paging
 * fields plus user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PostDetailParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * Paging ints left unset go out as 0.
     */
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;
    /**
     * Sent as "cards_id", the same key the comment-list and delete requests use for a post id.
     */
    @Expose
    @SerializedName("cards_id")
    public String postId;
    @Expose
    @SerializedName("cursor")
    public int cursor;

    public PostDetailParams(String baseUrl) {
        super(baseUrl, "Cards/CardsInfo");
    }
}
