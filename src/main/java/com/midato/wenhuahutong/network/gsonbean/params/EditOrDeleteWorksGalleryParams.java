/*
 * Request body for Zuopin/editGather that either renames or deletes a works gallery depending on
 * type; the user and session ids are read from App at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public class EditOrDeleteWorksGalleryParams extends ApiRequest {
    @Expose
    @SerializedName("user_id")
    public String userId;
    @Expose
    @SerializedName("session_id")
    public String sessionId;
    @Expose
    @SerializedName("gather_id")
    public String worksGalleryId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * A value callers can assign to type to ask for deletion; because it is static, it is not
     * itself written into the JSON.
     */
    public static final String TYPE_DELETE = "0";

    public EditOrDeleteWorksGalleryParams(String baseUrl) {
        super(baseUrl, "Zuopin/editGather");
        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }
}
