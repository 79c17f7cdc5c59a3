/*
 * The user's membership state from JSON: a vip type code, start and end times as longs, and a
 * description page URL.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class Membership {

    @SerializedName("vip")
    public int type;

    @SerializedName("vip_create")
    public long vipStartTime;

    @SerializedName("vip_limit")
    public long vipEndTime;

    @SerializedName("url")
    public String descriptionUrl;
}
