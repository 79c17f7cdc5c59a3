/*
 * Wraps one MountInfo read from the info key, null when that key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.MountInfo;

public class MountDetailResult extends CommonResult {

    @SerializedName("info")
    public MountInfo mountInfo;
}
