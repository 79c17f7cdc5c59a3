/*
 * Third-party login step that sends only the code the caller assigns, with no user id or session
 * id.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class GetTokenAndOpenIdParams extends ApiRequest {
    @Expose
    @SerializedName("code")
    public String code;

    public GetTokenAndOpenIdParams(String baseUrl) {
        super(baseUrl, "ThirdParty/getToken");
    }
}
