/*
 * Request body for Search/Search taking a keyword, a result limit and a type that defaults to
 * TYPE_ALL, with the user id read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class SearchParams extends ApiRequest {

    /**
     * Type codes 0, 1, 2, 4 and 8 for the type field. The value 0 is sent unless the caller picks
     * another.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_WORKS = 2;
    public static final int TYPE_NEWS = 4;
    public static final int TYPE_QUESTION = 8;

    @SerializedName("keyword")
    @Expose
    public String keyword;

    @SerializedName("limit")
    @Expose
    public int limit;

    @SerializedName("user_id")
    @Expose
    public String userId = App.getInstance().getDataManager().getUserId();

    @SerializedName("type")
    @Expose
    public int type = TYPE_ALL;

    public SearchParams(String baseUrl) {
        super(baseUrl,"Search/Search");
    }
}
