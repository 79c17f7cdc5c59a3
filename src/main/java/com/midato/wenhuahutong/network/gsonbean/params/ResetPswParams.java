/*
 * Request body for User/forget with the same four keys as RegisterParams (user_name, password,
 * code and code_session), all set by the caller with no preset ids.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class ResetPswParams extends ApiRequest {

	@SerializedName("user_name")
	@Expose
	public String userName;

	@SerializedName("password")
	@Expose
	public String password;

	@SerializedName("code")
	@Expose
	public String code;

	@SerializedName("code_session")
	@Expose
	public String codeSession;

	public ResetPswParams(String baseUrl) {
		super(baseUrl,"User/forget");
	}
}
