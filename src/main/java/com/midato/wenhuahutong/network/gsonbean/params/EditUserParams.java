/*
 * Request body for User/edit that carries the editable profile fields: the constructor fills only
 * the user and session ids from App, and the caller sets whichever profile fields are needed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;

public class EditUserParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("nick_name")
    public String nickName;
    @Expose
    @SerializedName("portrait")
    public String portrait;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("city")
    public String city;
    /**
     * Unlike the other lists in this package, this one and interestList are not created in the
     * constructor, so they stay null until the caller assigns a list; this one is sent under
     * category2.
     */
    @Expose
    @SerializedName("category2")
    public ArrayList<Integer> categoryList;
    @Expose
    @SerializedName("interest")
    public ArrayList<Integer> interestList;
    @Expose
    @SerializedName("introduction")
    public String introduction;
    /**
     * The cover image value is sent under the JSON key cover_bg.
     */
    @Expose
    @SerializedName("cover_bg")
    public String cover;

    public EditUserParams(String baseUrl) {
        super(baseUrl, "User/edit");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
