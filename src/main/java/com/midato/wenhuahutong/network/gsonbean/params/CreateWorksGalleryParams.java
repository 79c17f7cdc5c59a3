/*
 * Request body for Zuopin/createGather: it sends a title together with the user and session ids,
 * which are read from App when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CreateWorksGalleryParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * The caller must assign this; it is sent under the JSON key title.
     */
    @Expose
    @SerializedName("title")
    public String title;

    public CreateWorksGalleryParams(String baseUrl) {
        super(baseUrl, "Zuopin/createGather");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
