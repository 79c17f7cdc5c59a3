/*
 * Gson response holding the ApplyWordInfo entries under apply_font_list; the list is pre-created
 * empty, so a response without that key still yields a non-null list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.ApplyWordInfo;

import java.util.ArrayList;
import java.util.List;

public class MyApplyWordResult extends CommonResult {

    @SerializedName("apply_font_list")
    public List<ApplyWordInfo> applyWordList = new ArrayList<>();

}
