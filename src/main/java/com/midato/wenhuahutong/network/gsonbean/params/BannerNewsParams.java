/*
 * Request for "Information/newsHome", paged by page and limit, with no identity fields. Both ints
 * are 0 unless the caller sets them.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class BannerNewsParams extends ApiRequest {

    @SerializedName("page")
    @Expose
    public int page;
    @SerializedName("limit")
    @Expose
    public int limit;

    public BannerNewsParams(String baseUrl){
        super(baseUrl, "Information/newsHome");
    }

}
