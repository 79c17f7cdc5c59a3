/*
 * Request fields for the "FontLibrary/home" call; it carries only the user and session ids, both
 * read from the app singleton at construction, so nothing needs setting before it is sent.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WordHomeParams extends ApiRequest {
    public WordHomeParams(String baseUrl) {
        super(baseUrl, "FontLibrary/home");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
}
