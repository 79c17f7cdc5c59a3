/*
 * Follows several recommended users in one call: the current user and session come from App, and
 * the caller fills the list of chosen ids.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class FollowGroupUserParams extends ApiRequest {
    
    @Expose
    @SerializedName("user_id")
    public String userId;//自己的用户id

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * The list starts null, so the caller must assign an ArrayList before adding ids to it.
     */
    @Expose
    @SerializedName("recommend_id_array")
    public ArrayList<String> userIdList;//选择的id数组

    public FollowGroupUserParams(String baseUrl) {
        super(baseUrl, "Recommend/FollowUser010106");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
