/*
 * Request for "Apply/sendApplyTeacher" carrying personal details, contact data, a city, an
 * introduction and a list of category ids. Only the session id is filled at construction. userId
 * is not, so it stays null unless the caller assigns it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class ApplyTeacherParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("real_name")
    @Expose
    public String realName;
    @SerializedName("gender")
    @Expose
    public int gender;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("introduction")
    @Expose
    public String introduce;
    /**
     * A list of Integer ids sent under "category2". gender is a plain int whose values come from
     * callers.
     */
    @SerializedName("category2")
    @Expose
    public ArrayList<Integer> categoryList;

    public ApplyTeacherParams(String baseUrl){
        super(baseUrl, "Apply/sendApplyTeacher");
        this.sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
