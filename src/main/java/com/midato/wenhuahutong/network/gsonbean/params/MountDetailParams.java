/*
 * Requests one item's details from Mounting/info by mountId, sent as id; the user and session ids
 * are both filled in from the app when the object is created.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MountDetailParams extends ApiRequest {

    @SerializedName("id")
    @Expose
    public String mountId;

    /**
     * Read once at construction, like sessionId, so a later change of user is not reflected.
     */
    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MountDetailParams(String baseUrl) {
        super(baseUrl, "Mounting/info");
    }
}
