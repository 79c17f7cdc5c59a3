/*
 * Paging request for the feed at "Cards/CardsHome020600". Its type field is private with no
 * setter, so this request always sends "all" from PostListParams.TYPE_ALL. The user and session
 * ids are read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PostHomeParams extends ApiRequest {


    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * specify which post can be see and are available
     * {@link PostListParams#TYPE_ALL} equip to all the same params with it
     */
    @Expose
    @SerializedName("type")
    private String type = PostListParams.TYPE_ALL;

    /**
     * limit, offset and cursor default to 0 when the caller leaves them unset.
     */
    @Expose
    @SerializedName("limit")
    public int limit;
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("cursor")
    public int cursor;

    public PostHomeParams(String baseUrl) {
        super(baseUrl, "Cards/CardsHome020600");
    }
}
