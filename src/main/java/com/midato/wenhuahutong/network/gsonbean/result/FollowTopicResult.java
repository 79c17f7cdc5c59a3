/*
 * Carries a topic id with its is_follow flag and follow_num count from one reply.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class FollowTopicResult extends CommonResult {

    @SerializedName("topic_id")
    public String followTopicId;

    @SerializedName("is_follow")
    public int isFollow;

    @SerializedName("follow_num")
    public int followNum;

}
