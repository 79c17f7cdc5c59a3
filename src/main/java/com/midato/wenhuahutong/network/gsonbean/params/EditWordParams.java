/*
 * Carries the fields for a font library update: the constructor passes the base URL and endpoint
 * path to ApiRequest and reads the user and session ids from the App singleton, while the caller
 * sets the font category, cover and sample.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class EditWordParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;

    @Expose
    @SerializedName("font_category")
    public int fontType;

    @Expose
    @SerializedName("cover")
    public String cover;

    /**
     * The Java name sample is written under the JSON key font.
     */
    @Expose
    @SerializedName("font")
    public String sample;

    public EditWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/fontLibraryUpdate");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
