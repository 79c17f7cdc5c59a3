/*
 * Gson response that reads the teacher_list key into ContactUserInfo entries held as groupList,
 * which starts as an empty list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ContactUserInfo;

import java.util.ArrayList;

public class MyGroupResult extends CommonResult {

    @SerializedName("teacher_list")
    public ArrayList<ContactUserInfo> groupList = new ArrayList<>();
}
