/*
 * Carries an upload allowance flag and two count limits, one plain and one for vip users.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class CheckUploadWorksLimitPreDayResult extends CommonResult {

    /**
     * All three ints read 0 if their keys are missing.
     */
    @SerializedName("can_upload")
    public int canUpload;

    @SerializedName("user_count_limit")
    public int userCountLimit;

    @SerializedName("vip_user_count_limit")
    public int vipUserCountLimit;
}
