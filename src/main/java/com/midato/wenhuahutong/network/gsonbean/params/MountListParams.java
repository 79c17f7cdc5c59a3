/*
 * Requests a page of items from Mounting/lists, filtered by province, city and region and paged by
 * offset and limit; the user and session ids come from the app when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class MountListParams extends ApiRequest {

    @SerializedName("provinces")
    @Expose
    public String province;

    @SerializedName("city")
    @Expose
    public String city;

    @SerializedName("regions")
    @Expose
    public String region;

    /**
     * Primitive ints, so if left unset offset and limit are sent as 0.
     */
    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("session_id")
    @Expose
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    /**
     * 构造器
     */
    public MountListParams(String baseUrl) {
        super(baseUrl, "Mounting/lists");
    }
}
