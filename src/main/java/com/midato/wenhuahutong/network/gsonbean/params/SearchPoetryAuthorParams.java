/*
 * Request body for PoetryLibrary/searchAuthor that filters by dynasty and keyword, with the user
 * id read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchPoetryAuthorParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    public String dynasty;

    @SerializedName("keyword")
    @Expose
    public String keyword;

    public SearchPoetryAuthorParams(String baseUrl) {
        super(baseUrl,"PoetryLibrary/searchAuthor");
    }
}
