/*
 * Holds the session_id and user object from a login reply; either is null if missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.UserInfo;

public class LoginResult extends CommonResult {

    @SerializedName("session_id")
    public String sessionId;

    @SerializedName("user")
    public UserInfo userInfo;
}
