/*
 * Request fields for the "FontLibrary/userFontLibrary" call; user and session ids are read from
 * the app when the object is built, and the caller sets offset, limit and the author.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UserWordParams extends ApiRequest {
    public UserWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/userFontLibrary");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    @Expose
    @SerializedName("offset")
    public int offset;
    @Expose
    @SerializedName("limit")
    public int limit;

    /**
     * A separate id from the prefilled userId, and null until the caller sets it.
     */
    @Expose
    @SerializedName("author_id")
    public String authorId;

}
