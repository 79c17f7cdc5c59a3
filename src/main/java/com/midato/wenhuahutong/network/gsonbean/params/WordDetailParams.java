/*
 * Request fields for the "FontLibrary/info" call: the caller sets wordId, sent as "font_id", and
 * user and session ids are read from the app when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WordDetailParams extends ApiRequest {
    public WordDetailParams(String baseUrl) {
        super(baseUrl, "FontLibrary/info");
    }
    @Expose
    @SerializedName("font_id")
    public String wordId;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
}
