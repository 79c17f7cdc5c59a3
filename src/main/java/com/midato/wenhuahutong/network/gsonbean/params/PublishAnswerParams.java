/*
 * Request to "Answer/publishAnswer" that posts answer text to a question id with optional picture
 * URLs, plus user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.List;

public class PublishAnswerParams extends ApiRequest {

    @Expose
    @SerializedName("question_id")
    public String questionId;
    @Expose
    @SerializedName("content")
    public String content;
    @Expose
    @SerializedName("user_id")
    public String userId = App.getInstance().getDataManager().getUserId();
    @Expose
    @SerializedName("session_id")
    public String sessionId = App.getInstance().getSessionManager().getSessionId();
    /**
     * Null until assigned. Gson leaves null fields out of the JSON unless the Gson instance
     * enables serializeNulls, so a request without pictures omits "pic_url".
     */
    @Expose
    @SerializedName("pic_url")
    public List<String> picUrlList;

    public PublishAnswerParams(String baseUrl) {
        super(baseUrl, "Answer/publishAnswer");
    }
}
