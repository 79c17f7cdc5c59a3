/*
 * Asks the server for Aliyun VOD play info for one video id; the user and session ids are taken
 * from App when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GetAliyunVideoUrlParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    /**
     * The caller sets this to the VOD video id, and Gson writes it under vod_id.
     */
    @Expose
    @SerializedName("vod_id")
    public String videoId;

    public GetAliyunVideoUrlParams(String baseUrl) {
        super(baseUrl, "AliyunVod/getPlayInfo");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
