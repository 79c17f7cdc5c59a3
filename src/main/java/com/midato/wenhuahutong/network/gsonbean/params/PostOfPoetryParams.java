/*
 * Paging request to "PoetryLibrary/cardsListOfPoetry", filtered by poetryId, an is_recommend flag
 * and a poetry_cards_type value, with user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PostOfPoetryParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("cursor")
    public int cursor;
    /**
     * An int flag that is sent as 0 when the caller does not set it.
     */
    @Expose
    @SerializedName("is_recommend")
    public int isRecommend;
    @Expose
    @SerializedName("poetry_id")
    public int poetryId;
    /**
     * Explicitly 0, which matches the Java default. PublishPostParams fills the same key from its
     * poetryPostType field.
     */
    @Expose
    @SerializedName("poetry_cards_type")
    public int poetryCardsType = 0;

    public PostOfPoetryParams(String baseUrl) {
        super(baseUrl, "PoetryLibrary/cardsListOfPoetry");
    }
}
