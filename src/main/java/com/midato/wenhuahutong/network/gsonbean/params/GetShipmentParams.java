/*
 * Request on the Activity/UserActivity path that carries only the current user id, read from App
 * at construction; no session id is sent.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GetShipmentParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;

    public GetShipmentParams(String baseUrl) {
        super(baseUrl, "Activity/UserActivity");
        userId = App.getInstance().getDataManager().getUserId();
    }
}
