/*
 * Request to delete one post through "Cards/DelAPost", sending the post id as "cards_id" with the
 * user and session ids captured at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PostDeleteParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * Stays null until the caller sets it; nothing in this class checks it before sending.
     */
    @Expose
    @SerializedName("cards_id")
    public String postId;

    public PostDeleteParams(String baseUrl) {
        super(baseUrl, "Cards/DelAPost");
    }
}
