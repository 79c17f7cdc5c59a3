/*
 * Carries a single post count, post_num, which reads as 0 when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class AttentionTopicAllPostCountResult extends CommonResult {

    @SerializedName("post_num")
    public int postNum;

}
