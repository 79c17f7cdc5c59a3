/*
 * Gson response for a list of MountInfo under the key "list"; the list starts empty, so it is
 * non-null when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.MountInfo;

import java.util.ArrayList;
import java.util.List;

public class MountListResult extends CommonResult {

    @SerializedName("list")
    public List<MountInfo> mountList = new ArrayList<>();

}
