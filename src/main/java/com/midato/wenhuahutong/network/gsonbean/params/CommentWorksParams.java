package com.midato.wenhuahutong.network.gsonbean.params;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentWorksParams extends BaseCommentParams {
    /**
     * The works id goes out under the "zp_id" key.
     */
    @Expose
    @SerializedName("zp_id")
    public String worksId;

    public CommentWorksParams(String baseUrl) {
        super(baseUrl, "Zuopin/ReplyComment");
    }
}
