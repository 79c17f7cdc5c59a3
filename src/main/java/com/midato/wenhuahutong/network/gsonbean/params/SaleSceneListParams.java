/*
 * Request body for Zuopin/saleSceneList that carries only the user id and session id. Both are
 * read from the app singletons at construction, so the object needs no setup before it is sent.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SaleSceneListParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public SaleSceneListParams(String baseUrl) {
        super(baseUrl,"Zuopin/saleSceneList");
    }
}
