/*
 * Holds the request fields for the "User/PersonalCards010100" call, sent against the base URL
 * given to the constructor. User and session ids are read from the app singleton while the object
 * is built, so they reflect the state at construction; the caller fills the target person, cursor
 * and paging fields.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserPostParams extends ApiRequest {
    public UserPostParams(String baseUrl) {
        super(baseUrl, "User/PersonalCards010100");
    }
    @Expose
    @SerializedName("user_id")
    public String userId =  App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("personal_id")
    public String targetUserId;
    @Expose
    @SerializedName("cursor")
    public int cursor;
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /** 默认personal **/
    @Expose
    @SerializedName("type")
    public String type = "personal";
    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;
}
