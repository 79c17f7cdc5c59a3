/*
 * Request fields for the "FontLibrary/open" call; user and session ids are read from the app at
 * construction, and the caller supplies the name, city and sync flag.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class WordSettingParams extends ApiRequest {
    public WordSettingParams(String baseUrl) {
        super(baseUrl, "FontLibrary/open");
    }
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * An int flag that is sent as 0 unless the caller assigns another value.
     */
    @Expose
    @SerializedName("need_sync_name")
    public int needSyncName;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("city")
    public String city;
}
