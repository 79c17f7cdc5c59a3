/*
 * Request body for Cards/search, paging by limit and offset over a keyword, with the user id
 * filled at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchPostParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("offset")
    @Expose
    public int offset;

    @Expose
    public String keyword;

    /**
     * is_video starts explicitly at 0 and is sent as that value unless the caller changes it.
     */
    @SerializedName("is_video")
    @Expose
    public int isVideo = 0;

    public SearchPostParams(String baseUrl) {
        super(baseUrl,"Cards/search");
    }
}
