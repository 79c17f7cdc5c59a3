/*
 * Request to "Public/publishMore" whose only body field is the current user id, read from the
 * app's data manager when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PublishMoreParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    public PublishMoreParams(String baseUrl) {
        super(baseUrl, "Public/publishMore");
    }
}
