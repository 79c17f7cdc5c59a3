/*
 * Request fields for the "Video/info" call: the caller sets the video series id, and the user id
 * is read from the app when the object is built; no session id is included.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class VideoDetailParams extends ApiRequest {
    public VideoDetailParams(String baseUrl) {
        super(baseUrl, "Video/info");
    }
    @Expose
    @SerializedName("video_series_id")
    public String id;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
}
