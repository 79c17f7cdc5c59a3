/*
 * Request body for Information/recommendListByRandom; the user id is filled at construction and
 * the caller sets page, limit and source before sending.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RecommendNewsListByRandomParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    /**
     * page and limit are Java ints that default to 0, so a caller that skips them sends zeros
     * rather than leaving the keys out.
     */
    @Expose
    @SerializedName("page")
    public int page;

    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("source")
    public String source;

    public RecommendNewsListByRandomParams(String baseUrl) {
        super(baseUrl,"Information/recommendListByRandom");
    }
}
