/*
 * Carries one id, read from "zp_id".
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class WorksOptionsResult extends CommonResult {

    @SerializedName("zp_id")
    public String worksId;

}
