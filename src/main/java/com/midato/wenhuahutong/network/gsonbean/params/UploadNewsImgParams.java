/*
 * Request body for Information/uploadImg holding only user and session identifiers, prefilled from
 * the App singleton when constructed; unlike the User/uploadimg request, it has no type field.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UploadNewsImgParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public UploadNewsImgParams(String host) {
        super(host, "Information/uploadImg");
    }
}
