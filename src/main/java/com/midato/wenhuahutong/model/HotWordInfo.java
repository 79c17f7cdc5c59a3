/*
 * Maps JSON key "font" to sample and "font_num" to fontCount.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

public class HotWordInfo {

    @SerializedName("font")
    public String sample;
    @SerializedName("font_num")
    public int fontCount;
}
