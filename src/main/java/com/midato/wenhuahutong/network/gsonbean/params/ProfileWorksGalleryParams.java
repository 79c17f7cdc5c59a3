package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ProfileWorksGalleryParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * Set by the caller. It is a separate key from user_id, which is prefilled from the data
     * manager.
     */
    @Expose
    @SerializedName("author_id")
    public String authorId;

    public ProfileWorksGalleryParams(String baseUrl) {
        super(baseUrl, "Zuopin/userGatherList");
    }
}
