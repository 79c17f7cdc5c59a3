/*
 * Carries two counts, from "zp_num" and "min_num", both 0 when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class VerifyApplyTeacherResult extends CommonResult {

    @SerializedName("zp_num")
    public int worksCount;

    @SerializedName("min_num")
    public int minWorksCount;
}
