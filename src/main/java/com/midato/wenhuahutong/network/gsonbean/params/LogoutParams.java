/*
 * Carries a logout request for one user: Gson writes userId as user_id, and the constructor binds
 * the object to the User/logout path.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LogoutParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;

    /**
     * 构造器
     */
    public LogoutParams(String baseUrl) {
        super(baseUrl, "User/logout");
    }
}
