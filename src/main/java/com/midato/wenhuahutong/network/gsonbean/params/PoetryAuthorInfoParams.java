/*
 * Request for the "PoetryLibrary/authorInfo" endpoint that looks an author up by name, numeric id
 * and dynasty, with the current user id captured when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class PoetryAuthorInfoParams extends ApiRequest {
    @Expose
    public String name;
    /**
     * Sent as "id"; an unset int goes out as 0.
     */
    @Expose
    @SerializedName("id")
    public int authorId;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    public String dynasty;

    public PoetryAuthorInfoParams(String baseUrl) {
        super(baseUrl, "PoetryLibrary/authorInfo");
    }
}
