/*
 * Request body for the Activity/chechUserActivity route that carries only the current user's id,
 * read from App's data manager when the object is constructed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CheckUserActivityParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;

    public CheckUserActivityParams(String baseUrl) {
        super(baseUrl, "Activity/chechUserActivity");
        userId = App.getInstance().getDataManager().getUserId();
    }
}
