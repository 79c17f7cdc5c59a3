/*
 * Requests the home recommendation feed and carries paging state that the caller keeps between
 * calls: the page number, the newest works id and a works cursor.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class HomeRecommendParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("page")
    public int page;//翻动页数

    @Expose
    @SerializedName("latest_works_id")
    public String latestWorksId;//最新作品id

    @Expose
    @SerializedName("works_cursor")
    public int worksCursor;//作品页码

    /**
     * An int that is sent as 0 unless the caller sets it.
     */
    @Expose
    @SerializedName("need_random_works")
    public int needRandomWorks;

    /**
     * The user and session ids are captured from App here.
     */
    public HomeRecommendParams(String baseUrl) {
        super(baseUrl, "Index/index020800");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
