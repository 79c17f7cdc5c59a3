/*
 * Request body for Teacher/studentlists, paging a teacher's student list by limit and offset.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class StudentListParams extends ApiRequest {

    /**
     * Unlike most requests here, user_id has no default, so it stays null unless the caller
     * assigns it.
     */
    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("teacher_id")
    public String teacherId;

    @Expose
    @SerializedName("limit")
    public int limit;

    @Expose
    @SerializedName("offset")
    public int offset;

    public StudentListParams(String host) {
        super(host, "Teacher/studentlists");
    }
}
