/*
 * Paging request for the discussion list of one post at "Cards/discussList". The caller sets
 * postId and the paging ints, while the user and session ids are taken from the app singletons at
 * construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PostCommentListParams extends ApiRequest {


    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * The post id is a String here but is sent under the key "cards_id".
     */
    @Expose
    @SerializedName("cards_id")
    public String postId;
    /**
     * cursor, offset and limit default to 0 when not assigned.
     */
    @Expose
    @SerializedName("cursor")
    public int cursor;
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;


    public PostCommentListParams(String baseUrl) {
        super(baseUrl, "Cards/discussList");
    }
}
