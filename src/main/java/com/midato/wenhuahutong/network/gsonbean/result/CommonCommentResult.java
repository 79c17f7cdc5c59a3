/*
 * Wraps a single comment read from comment_info, null when that key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.CommonCommentInfo;

public class CommonCommentResult extends CommonResult {

    @SerializedName("comment_info")
    public CommonCommentInfo commentInfo;
}
