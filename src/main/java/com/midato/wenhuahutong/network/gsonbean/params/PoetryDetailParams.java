/*
 * Request for a single poem from "PoetryLibrary/info", identified by poetryId (sent as "id")
 * together with the user id read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PoetryDetailParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    /**
     * Primitive int, so an unset id is sent as 0.
     */
    @Expose
    @SerializedName("id")
    public int poetryId;

    public PoetryDetailParams(String baseUrl) {
        super(baseUrl, "PoetryLibrary/info");
    }
}
