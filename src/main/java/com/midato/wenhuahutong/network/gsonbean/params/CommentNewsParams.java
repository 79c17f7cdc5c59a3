/*
 * Comment request for Information/ReplyComment; on top of BaseCommentParams it only adds the news
 * id, which the caller must set.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

//评论资讯
public class CommentNewsParams extends BaseCommentParams {
    @Expose
    @SerializedName("information_id")
    public String newsId;

    public CommentNewsParams(String baseUrl) {
        super(baseUrl, "Information/ReplyComment");
    }
}
