/*
 * Request body for the Public/version route; its only field is the user id, which is read from
 * App's data manager at construction, so a later login is not picked up.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CheckVersionParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;

    public CheckVersionParams(String baseUrl) {
        super(baseUrl, "Public/version");
        userId = App.getInstance().getDataManager().getUserId();
    }
}
