/*
 * Request body for User/register, sending user_name, password, code and code_session, all of which
 * the caller sets.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class RegisterParams extends ApiRequest {

	/**
	 * These static keys are not part of the JSON, because Gson skips static fields by default;
	 * they are only plain string constants.
	 */
	public static final String KEY_PHONE = "phoneNumber";
	public static final String KEY_PASSWORD = "pswEncode";
	public static final String KEY_AUTH_CODE = "authCode";
	public static final String KEY_CODE_SESSION = "codeSession";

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

	public RegisterParams(String baseUrl) {
		super(baseUrl,"User/register");
	}
}
