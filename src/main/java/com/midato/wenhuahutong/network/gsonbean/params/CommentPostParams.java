/*
 * Comment request for Cards/ReplyComment that adds only cards_id, set by the caller, to what
 * BaseCommentParams carries.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentPostParams extends BaseCommentParams {
    @Expose
    @SerializedName("cards_id")
    public String postId;

    public CommentPostParams(String baseUrl) {
        super(baseUrl, "Cards/ReplyComment");
    }


}
