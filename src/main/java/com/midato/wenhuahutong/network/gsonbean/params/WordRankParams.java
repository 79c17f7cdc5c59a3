/*
 * Request fields for the "FontLibrary/billboard" call; only the user and session ids are sent,
 * both read from the app singleton when the object is constructed, so a fresh instance reflects
 * the current session.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WordRankParams extends ApiRequest {
    public WordRankParams(String baseUrl) {
        super(baseUrl, "FontLibrary/billboard");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
}
