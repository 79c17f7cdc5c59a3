/*
 * Request for "Public/sendSMS" that sends a phone number and an int purpose code. The identity
 * fields are read from the app at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class AuthCodeParams extends ApiRequest{

    /**
     * Values for type: 1 is register, 2 is forgot password and 3 is change phone. The field is a
     * plain int, so any other number is sent unchecked.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FORGOT_PASSWORD = 2;
    public static final int TYPE_CHANGE_PHONE = 3;

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("phone_num")
    @Expose
    public String phoneNumber;
    @SerializedName("type")
    @Expose
    public int type;

    public AuthCodeParams(String baseUrl){
        super(baseUrl, "Public/sendSMS");

        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
