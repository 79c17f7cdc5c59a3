/*
 * Gson response for a page of MsgInfo under msg_list plus an int cursor; data has no default, so
 * it is null when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.MsgInfo;

import java.util.List;

public class MyMsgResult extends CommonResult {

    @SerializedName("msg_list")
    public List<MsgInfo> data;

    @SerializedName("cursor")
    public int cursor;
}
