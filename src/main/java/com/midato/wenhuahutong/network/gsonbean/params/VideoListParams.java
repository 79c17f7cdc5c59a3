/*
 * Request fields for the "Video/lists" call, with the user id read from the app at construction
 * and offset and limit for paging, both 0 until the caller assigns them.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class VideoListParams extends ApiRequest {
    public VideoListParams(String baseUrl) {
        super(baseUrl, "Video/lists");
    }

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;
}
