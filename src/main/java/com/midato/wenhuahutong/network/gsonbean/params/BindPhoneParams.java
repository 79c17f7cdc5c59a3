/*
 * Request for "ThirdParty/BindPhoneNumber" carrying a phone number, a password, a code with its
 * code session, and an int type. The constructor sets only the session id, so userId and every
 * other field are supplied by the caller.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class BindPhoneParams extends ApiRequest{

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("code_session")
    @Expose
    public String codeSession;
    @SerializedName("type")
    @Expose
    public int type;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("password")
    @Expose
    public String password;

    public BindPhoneParams(String baseUrl){
        super(baseUrl, "ThirdParty/BindPhoneNumber");
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
