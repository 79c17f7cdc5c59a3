/*
 * Request body for Information/userInformationList, fetching items for the user given as
 * author_id, with a source string and limit, offset and cursor paging.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserNewsListParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * userId above is filled from the App singleton, while the caller sets this one.
     */
    @Expose
    @SerializedName("author_id")
    public String targetUserId;

    @Expose
    @SerializedName("source")
    public String source;

    /**
     * Paging ints that are left unset are sent as 0.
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


    public UserNewsListParams(String host) {
        super(host, "Information/userInformationList");
    }
}
