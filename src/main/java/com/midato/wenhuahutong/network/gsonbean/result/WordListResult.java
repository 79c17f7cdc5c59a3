/*
 * Reads "font_list" into WordInfo items. The list starts empty, so an absent key leaves no null.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.WordInfo;

import java.util.ArrayList;
import java.util.List;

public class WordListResult extends CommonResult {

    @SerializedName("font_list")
    public List<WordInfo> wordList = new ArrayList<>();

}
