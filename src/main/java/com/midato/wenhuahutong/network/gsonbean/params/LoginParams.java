/*
 * Carries a login request: the caller fills userName and password, which Gson writes as user_name
 * and password, and the constructor binds the object to the User/login path.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class LoginParams extends ApiRequest {

    @SerializedName("user_name")
    @Expose
    public String userName;

    @SerializedName("password")
    @Expose
    public String password;

    /**
     * 构造器
     */
    public LoginParams(String baseUrl) {
        super(baseUrl, "User/login");
    }
}
