/*
 * Looks up messaging profile data for several user ids at once, for either students or teachers,
 * as chosen by type.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class GetIMUserInfoParams extends ApiRequest {

    @Expose
    @SerializedName("user_id_array")
    public List<String> userIdList = new ArrayList<>();

    public static final int TYPE_STUDENT = 1;
    public static final int TYPE_TEACHER = 2;
    @Expose
    @SerializedName("type")
    public int type;//查询类型 1：学生 2：老师

    @Expose
    @SerializedName("session_id")
    public String sessionId;

    public GetIMUserInfoParams(String baseUrl) {
        super(baseUrl, "RongCloud/userInfo");
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
