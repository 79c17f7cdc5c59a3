/*
 * Request body for Cards/shortVideoCardsInfo, with the same video and card fields as the
 * recommend-list request but without exclusions or a limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ShortVideoInfoParams extends ApiRequest {


    /**
     * userId and sessionId are read from the App singleton once, when the instance is constructed.
     */
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("vod_id")
    public String videoId;

    @Expose
    @SerializedName("cards_id")
    public String postId;

    public ShortVideoInfoParams(String host) {
        super(host, "Cards/shortVideoCardsInfo");
    }

}
