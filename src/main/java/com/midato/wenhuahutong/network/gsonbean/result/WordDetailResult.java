/*
 * Maps one word, its related words, a long server time and an int minimum update time.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WordInfo;

import java.util.List;

public class WordDetailResult extends CommonResult {

    @SerializedName("font_info")
    public WordInfo wordInfo;

    /**
     * No initializer, so this stays null, not empty, when the key is absent.
     */
    @SerializedName("relative_font_list")
    public List<WordInfo> relativeWordList;

    @SerializedName("server_time")
    public long serverTime;

    @SerializedName("min_update_time")
    public int minUpdateTime;
}
