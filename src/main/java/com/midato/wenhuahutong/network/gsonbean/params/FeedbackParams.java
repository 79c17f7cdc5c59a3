/*
 * Sends feedback text; the constructor reads nothing from App, so the caller sets both the user id
 * and the content.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class FeedbackParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("text")
    public String content;

    public FeedbackParams(String baseUrl) {
        super(baseUrl, "User/feedback");
    }
}
