/*
 * Request for "User/changePhone" sending a phone, a code and its code session. Only the session id
 * is filled by the constructor, so userId stays null unless the caller assigns it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ChangePhoneParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("code_session")
    @Expose
    public String codeSession;

    public ChangePhoneParams(String baseUrl){
        super(baseUrl, "User/changePhone");
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
