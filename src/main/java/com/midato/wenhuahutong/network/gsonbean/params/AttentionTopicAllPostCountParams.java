/*
 * Request for "Topic/countTopicPostNum" with only the two identity fields. The constructor fills
 * the session id alone, so userId must be set by the caller or it remains null.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AttentionTopicAllPostCountParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;

    public AttentionTopicAllPostCountParams(String baseUrl){
        super(baseUrl, "Topic/countTopicPostNum");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
