/*
 * Request body for FontLibrary/fontLibraryApply, sending a font sample, its category number and a
 * cover string with the user and session identifiers from the App singleton.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SubmitWordParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * The Java name sample maps to the JSON key font, and fontType maps to font_category.
     */
    @Expose
    @SerializedName("font")
    public String sample;

    @Expose
    @SerializedName("font_category")
    public int fontType;

    @Expose
    @SerializedName("cover")
    public String cover;

    public SubmitWordParams(String host) {
        super(host, "FontLibrary/fontLibraryApply");
    }
}
