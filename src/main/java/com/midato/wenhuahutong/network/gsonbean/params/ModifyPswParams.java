/*
 * Carries a password change to User/update: the caller sets userId and both passwords, and the
 * session id is taken from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ModifyPswParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    @SerializedName("password")
    @Expose
    public String password;

    /**
     * Sent under the key new_password, next to the current one under password.
     */
    @SerializedName("new_password")
    @Expose
    public String passwordNew;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public ModifyPswParams(String baseUrl) {
        super(baseUrl, "User/update");
    }
}
