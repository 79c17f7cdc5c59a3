/*
 * Comment request for the Answer/replyComment route that adds only answer_id to whatever
 * BaseCommentParams carries; the caller sets answerId.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentAnswerParams extends BaseCommentParams {
    @Expose
    @SerializedName("answer_id")
    public String answerId;

    public CommentAnswerParams(String baseUrl) {
        super(baseUrl, "Answer/replyComment");
    }
}
