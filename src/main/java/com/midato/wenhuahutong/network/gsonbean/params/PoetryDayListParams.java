/*
 * Paging request for the "PoetryLibrary/dayList" endpoint. The caller sets cursor, limit and
 * offset, while the user and session ids are read from the app singletons when the object is
 * constructed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PoetryDayListParams extends ApiRequest {

    /**
     * The three paging ints start at 0, so any left unset are sent as 0 rather than omitted.
     */
    @Expose
    @SerializedName("cursor")
    public int cursor;
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;
    /**
     * Field initializers run after the ApiRequest constructor returns, so these ids are a snapshot
     * taken at construction, and a later login or logout does not change an existing instance.
     */
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public PoetryDayListParams(String baseUrl) {
        super(baseUrl, "PoetryLibrary/dayList");
    }
}
