/*
 * Request body for User/UserCount010100 with a single user_id that the caller must set, since it
 * has no default.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserCountParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;

    public UserCountParams(String host) {
        super(host, "User/UserCount010100");
    }
}
