/*
 * Requests a page of the current user's submitted items from FontLibrary/myFont010602, paged by
 * offset and limit and carrying a category value; the user and session ids come from the app at
 * construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MySubmitWordParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    /**
     * Sent under the key font_category; as an int it goes out as 0 if never set.
     */
    @SerializedName("font_category")
    @Expose
    public int wordType;

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MySubmitWordParams(String baseUrl) {
        super(baseUrl, "FontLibrary/myFont010602");
    }
}
