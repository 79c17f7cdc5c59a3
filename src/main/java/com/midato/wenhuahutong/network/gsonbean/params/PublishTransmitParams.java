/*
 * Request to "Cards/transmit" that sends content text about a target. The target is named by an
 * int type and a String id, and the user and session ids are read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PublishTransmitParams extends ApiRequest {
    @Expose
    @SerializedName("content")
    public String content;
    /**
     * Sent as "transmit_target_type"; an unset type goes out as 0.
     */
    @Expose
    @SerializedName("transmit_target_type")
    public int targetType;
    @Expose
    @SerializedName("transmit_target_id")
    public String targetId;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public PublishTransmitParams(String baseUrl) {
        super(baseUrl, "Cards/transmit");
    }
}
