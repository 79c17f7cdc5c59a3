/*
 * Holds one logistics tracking step, its time and its description, decoded from JSON.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class TraceInfo {
    // 物流跟踪时间
    @SerializedName("AcceptTime")
    public String time;
    // 物流跟踪内容
    @SerializedName("AcceptStation")
    public String content;
}
