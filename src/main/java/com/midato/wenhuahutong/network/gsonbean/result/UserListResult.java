/*
 * Receives one page of users: an int cursor and a user list that starts empty.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.SimpleUserInfo;

import java.util.ArrayList;

public class UserListResult extends CommonResult {

    @SerializedName("cursor")
    public int cursor;

    @SerializedName("user_list")
    public ArrayList<SimpleUserInfo> userList = new ArrayList<>();

}
