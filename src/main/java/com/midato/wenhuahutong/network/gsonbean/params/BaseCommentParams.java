/*
 * Abstract base for comment requests. Each subclass passes its own endpoint to the constructor.
 * This class supplies the shared body of content, target user, parent id, reply id and transmit
 * flag, plus user and session ids filled at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

public abstract class BaseCommentParams extends ApiRequest {

    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("session_id")
    @Expose
    public String sessionId;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("discuss_user_id")
    @Expose
    public String discussUserId;
    @SerializedName("par_id")
    @Expose
    public String parentId;
    @SerializedName("reply_comment_id")
    @Expose
    public String replyCommentId;
    /**
     * Explicitly starts at 0, which is also the int default. Callers override it for each request.
     */
    @SerializedName("is_transmit")
    @Expose
    public int isTransmit = 0;

    /**
     *
     * @param baseUrl 请求地址
     */
    public BaseCommentParams(String baseUrl, String endPoint) {
        super(baseUrl, endPoint);

        userId = App.getInstance().getDataManager().getUserId();
        sessionId = App.getInstance().getSessionManager().getSessionId();
    }

}
