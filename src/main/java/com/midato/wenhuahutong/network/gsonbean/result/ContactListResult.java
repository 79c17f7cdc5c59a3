/*
 * Reads follow_list as contact users; FollowListResult maps the same key to SimpleUserInfo
 * instead.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ContactUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactListResult extends CommonResult {

    @SerializedName("follow_list")
    public List<ContactUserInfo> userList = new ArrayList<>();

}
