/*
 * Carries a user id, its is_follow flag and follow_user_fans, which is stored in followNum.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class FollowUserResult extends CommonResult {

    @SerializedName("follow_user_id")
    public String followUserId;

    @SerializedName("is_follow")
    public int isFollow;

    @SerializedName("follow_user_fans")
    public int followNum;

}
