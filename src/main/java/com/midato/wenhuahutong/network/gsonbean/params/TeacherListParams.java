/*
 * Request body for Teacher/lists, filtering by a category number sent as category2 and paging by
 * limit, offset and cursor.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class TeacherListParams extends ApiRequest {

    /**
     * No default; it stays null unless the caller sets it.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("category2")
    public int category;

    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("offset")
    public int offset;

    @Expose
    @SerializedName("cursor")
    public int cursor;

    public TeacherListParams(String host) {
        super(host, "Teacher/lists");
    }
}
