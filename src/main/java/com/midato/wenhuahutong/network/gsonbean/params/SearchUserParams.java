/*
 * Request body for User/search, paging by limit and offset over a keyword. The user id is read
 * from the app data manager when the object is built.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchUserParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("offset")
    @Expose
    public int offset;

    @Expose
    public String keyword;

    public SearchUserParams(String baseUrl) {
        super(baseUrl,"User/search");
    }
}
