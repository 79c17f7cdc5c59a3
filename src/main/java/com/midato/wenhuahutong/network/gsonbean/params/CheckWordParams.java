/*
 * Request body for FontLibrary/checkFont: the constructor fills the user and session ids from App,
 * and the caller then sets the font category and sample before the request is sent.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class CheckWordParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    /**
     * A primitive int, so it is sent as 0 if the caller never assigns it.
     */
    @Expose
    @SerializedName("font_category")
    public int fontType;
    /**
     * The text to check; the caller sets it, and it is written under the JSON key font.
     */
    @Expose
    @SerializedName("font")
    public String sample;

    public CheckWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/checkFont");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
