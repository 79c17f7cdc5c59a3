/*
 * Request body for FontLibrary/collect: the user and session ids are copied from App at
 * construction, and the caller fills in the font entry's id afterwards.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CollectWordParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * The caller must set this; it is sent under the JSON key font_id.
     */
    @Expose
    @SerializedName("font_id")
    public String wordId;

    public CollectWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/collect");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
