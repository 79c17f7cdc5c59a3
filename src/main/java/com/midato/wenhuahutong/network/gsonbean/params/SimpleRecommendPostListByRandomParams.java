/*
 * Request body for Cards/simpleRecommendCardsListByRandom, carrying a limit and an is_video flag
 * alongside the user and session identifiers.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SimpleRecommendPostListByRandomParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("limit")
    public int limit;

    /**
     * Starts at 0 explicitly; being an int, it is always written, so callers assign it to change
     * the flag.
     */
    @Expose
    @SerializedName("is_video")
    public int isVideo = 0;

    public SimpleRecommendPostListByRandomParams(String host) {
        super(host, "Cards/simpleRecommendCardsListByRandom");
    }
}
