/*
 * Request to "Information/sendInformation" that sends an item with a title, a cover and body
 * content, plus user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PublishNewsParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * Sent as "information_id"; the caller assigns it.
     */
    @Expose
    @SerializedName("information_id")
    public String newsId;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("cover")
    public String cover;
    /**
     * The body content goes out under the key "xml".
     */
    @Expose
    @SerializedName("xml")
    public String content;

    public PublishNewsParams(String baseUrl) {
        super(baseUrl, "Information/sendInformation");
    }
}
