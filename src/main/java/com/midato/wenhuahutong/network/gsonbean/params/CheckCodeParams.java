/*
 * Request for "Public/CheckCode" sending a phone, a code, its code session and an int type. The
 * constructor fills only the session id, and the caller sets userId and the remaining fields.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CheckCodeParams extends ApiRequest {

    /**
     * Values for type: 1 is register, 2 is forgot password and 3 is bind phone. AuthCodeParams
     * uses 1 and 2 under matching names but names its 3 for changing a phone.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGOT_PSW = 2;
    public static final int TYPE_BIND_PHONE = 3;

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
    @SerializedName("type")
    @Expose
    public int type;

    public CheckCodeParams(String baseUrl){
        super(baseUrl, "Public/CheckCode");
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
