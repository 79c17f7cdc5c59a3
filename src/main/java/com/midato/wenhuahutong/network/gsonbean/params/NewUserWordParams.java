/*
 * Requests data from User/PersonalFontLibrary about the user named in targetUserId, sent as
 * personal_id; no session id is attached.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class NewUserWordParams extends ApiRequest {

    @SerializedName("personal_id")
    @Expose
    public String targetUserId;

    /**
     * 构造器
     */
    public NewUserWordParams(String baseUrl) {
        super(baseUrl, "User/PersonalFontLibrary");
    }
}
