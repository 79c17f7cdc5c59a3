/*
 * Request fields for the "Video/getEvaluateList" call; the user id is read from the app at
 * construction, while the caller sets the video series id and the offset and limit used for
 * paging. No session id field is declared.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class VideoCommentListParams extends ApiRequest {
    public VideoCommentListParams(String baseUrl) {
        super(baseUrl, "Video/getEvaluateList");
    }
    @Expose
    @SerializedName("video_series_id")
    public String videoId;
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
