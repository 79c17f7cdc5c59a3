/*
 * Request body for Cards/shortVideoCardsInfoAndRecommendList, naming a video and a card, listing
 * card ids to leave out, and giving a result limit.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class ShortVideoInfoAndRecommendListParams extends ApiRequest {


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

    /**
     * Serialized under except_cards_id as a JSON array of strings.
     */
    @Expose
    @SerializedName("except_cards_id")
    public ArrayList<String> exceptPostIds;

   /**
    * No SerializedName here, so Gson uses the field name limit as the JSON key.
    */
   @Expose
   public int limit;

    public ShortVideoInfoAndRecommendListParams(String host) {
        super(host, "Cards/shortVideoCardsInfoAndRecommendList");
    }

}
