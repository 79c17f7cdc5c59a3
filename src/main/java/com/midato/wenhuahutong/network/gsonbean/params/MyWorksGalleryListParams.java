/*
 * Requests the current user's list from Zuopin/myGatherList, with no paging fields; the user and
 * session ids are read from the app at construction, so only a base URL is needed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyWorksGalleryListParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public MyWorksGalleryListParams(String baseUrl) {
        super(baseUrl, "Zuopin/myGatherList");
    }

}
