/*
 * Wraps one Membership object from the membership key, null when that key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.Membership;

public class MembershipResult extends CommonResult {

    @SerializedName("membership")
    public Membership membership;
}
