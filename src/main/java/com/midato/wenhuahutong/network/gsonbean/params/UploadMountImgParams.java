/*
 * Request body for Mounting/uploadimg that carries only the user and session identifiers, each
 * read from the App singleton once when the object is constructed.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class UploadMountImgParams extends ApiRequest {

    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();

    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();

    public UploadMountImgParams(String host) {
        super(host, "Mounting/uploadimg");
    }
}
