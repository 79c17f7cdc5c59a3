/*
 * Request to "Question/applyQuestion" that submits a question with a title, body text and optional
 * picture URLs, plus user and session ids read at construction.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.base.ApiRequest;

import java.util.List;

public class PublishQuestionParams extends ApiRequest {

    @Expose
    @SerializedName("title")
    public String title;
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
     * Sent as "pic_url", the same key PublishAnswerParams and PublishPostParams use for their
     * picture lists; null by default.
     */
    @Expose
    @SerializedName("pic_url")
    public List<String> picUrlList;

    public PublishQuestionParams(String baseUrl) {
        super(baseUrl, "Question/applyQuestion");
    }
}
