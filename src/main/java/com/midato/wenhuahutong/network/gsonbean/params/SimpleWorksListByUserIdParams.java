/*
 * Request body for Zuopin/simpleListByUserId, asking for the works of author_id while user_id and
 * session_id come from the App singleton.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SimpleWorksListByUserIdParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("author_id")
    public String authorId;

    /**
     * limit, offset and cursor are primitive ints, so each is sent as 0 unless the caller assigns
     * it.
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


    public SimpleWorksListByUserIdParams(String host) {
        super(host, "Zuopin/simpleListByUserId");
    }
}
