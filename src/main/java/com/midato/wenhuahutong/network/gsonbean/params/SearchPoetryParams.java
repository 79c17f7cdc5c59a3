/*
 * Request body for PoetryLibrary/search with dynasty, type, author name and keyword filters plus
 * offset and limit paging.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchPoetryParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    public String dynasty;

    @Expose
    public int type;

    @SerializedName("author_name")
    @Expose
    public String authorName;

    @SerializedName("keyword")
    @Expose
    public String keyword;

    @SerializedName("offset")
    @Expose
    public int offset;

    @SerializedName("limit")
    @Expose
    public int limit;

    public SearchPoetryParams(String baseUrl) {
        super(baseUrl,"PoetryLibrary/search");
    }
}
