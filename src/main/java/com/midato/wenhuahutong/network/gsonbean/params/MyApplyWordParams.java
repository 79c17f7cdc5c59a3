/*
 * Requests a page from FontLibrary/myApply010602 for the current user; offset and limit are set by
 * the caller, while the user and session ids are read from the app when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MyApplyWordParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MyApplyWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/myApply010602");
    }
}
